/*
 * Adapter for a grid of one album's images. A tap toggles an image's selection, selectTotal is
 * kept at MAX_SELECT or below, and each pick is recorded in two public maps that the hosting
 * screen can read. Selection is stored on the ImageItem itself, so a recycled row is redrawn from
 * item.isSelected. A tap that would exceed the limit sends empty message 0 to the Handler instead,
 * and each accepted change reports the new total to the optional TextCallback.
 */
package com.nortevex.photoall;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortevex.joinus.R;
import com.nortevex.joinus.util.Util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 相册图片网格：点击图片选中/取消，最多选 MAX_SELECT 张
 */
public class ImageGridAdapter extends BaseAdapter {

	/** 最多可选图片数，超出时向 handler 发送 0 */
	private static final int MAX_SELECT = 1;
	/** 缩略图解码的目标边长（px） */
	private static final int THUMB_SIZE = 200;

	public interface TextCallback {
		void onListen(int count);
	}

	private TextCallback textcallback = null;
	private Activity act;
	private List<ImageItem> dataList;
	private Handler mHandler;
	/**
	 * Counts only selections made through this adapter and starts at 0, whatever isSelected the
	 * items already carry.
	 */
	private int selectTotal = 0;
	/** 选中顺序，作为 orderMap 的键（从 1 开始） */
	private long selectOrder = 0;

	/** 已选图片：路径 -> 路径 */
	public Map<String, String> map = new HashMap<String, String>();
	/** 已选图片：选中顺序 -> 路径 */
	public Map<Long, String> orderMap = new HashMap<Long, String>();

	public ImageGridAdapter(Activity act, List<ImageItem> list, Handler mHandler) {
		this.act = act;
		dataList = list;
		this.mHandler = mHandler;
	}

	public void setTextCallback(TextCallback listener) {
		textcallback = listener;
	}

	@Override
	public int getCount() {
		// A null list shows an empty grid.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class Holder {
		private ImageView iv;
		private ImageView selected;
		private TextView text;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(act, R.layout.item_image_grid, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.image);
			holder.selected = (ImageView) convertView.findViewById(R.id.isselected);
			holder.text = (TextView) convertView.findViewById(R.id.item_image_grid_text);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final ImageItem item = dataList.get(position);
		// On every bind this decodes the thumbnail, or the full image when no thumbnail is known,
		// at THUMB_SIZE by THUMB_SIZE.
		holder.iv.setImageBitmap(new Util(act).getFileBitmap(
				item.thumbnailPath != null ? item.thumbnailPath : item.imagePath, THUMB_SIZE, THUMB_SIZE));
		showSelected(holder, item.isSelected);
		// A new listener is made at each bind so that it captures this position's item and holder.
		holder.iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String path = item.imagePath;
				// With MAX_SELECT at 1, once one image is chosen, tapping another one sends 0 and
				// changes nothing. Tapping the chosen image still deselects it.
				if (!item.isSelected && selectTotal >= MAX_SELECT) {
					mHandler.sendEmptyMessage(0);
					return;
				}
				item.isSelected = !item.isSelected;
				if (item.isSelected) {
					selectTotal++;
					map.put(path, path);
					// The pre-increment makes the first key 1, and keys keep rising after
					// deselects. For example, pick, unpick, pick leaves a single entry under key
					// 2.
					orderMap.put(++selectOrder, path);
				} else {
					selectTotal--;
					map.remove(path);
					// Every order entry with this path is removed, so no key is left pointing at a
					// deselected image.
					Iterator<Map.Entry<Long, String>> it = orderMap.entrySet().iterator();
					while (it.hasNext()) {
						if (it.next().getValue().equals(path)) {
							it.remove();
						}
					}
				}
				showSelected(holder, item.isSelected);
				if (textcallback != null) {
					textcallback.onListen(selectTotal);
				}
			}
		});
		return convertView;
	}

	private void showSelected(Holder holder, boolean selected) {
		if (selected) {
			holder.selected.setImageResource(R.drawable.iv_check_ture);
			holder.text.setBackgroundColor(0x66000000);
		} else {
			holder.selected.setImageResource(R.drawable.iv_check_false);
			holder.text.setBackgroundColor(Color.TRANSPARENT);
		}
	}
}
