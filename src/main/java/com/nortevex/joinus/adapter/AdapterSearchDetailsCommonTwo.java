/*
 * Binds a list of id-and-title models to rows for an AdapterView, reusing row views through a
 * ViewHolder kept in each row's tag. The row whose id equals the externally set currentId shows
 * its hint icon on a darker background, and every other row hides the icon on a lighter one. A
 * bgFlag longer than two characters turns every row background white. Each row's text sends clicks
 * to one shared listener and carries its model as the tag.
 */
package com.nortevex.joinus.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortevex.joinus.R;
import com.nortevex.joinus.model.ModelCommonIdAndTitle;

import java.util.LinkedList;

public class AdapterSearchDetailsCommonTwo extends BaseAdapter {

	public LinkedList<ModelCommonIdAndTitle> mList;
	// 视图构造器
	private LayoutInflater mInflater;
	private View.OnClickListener onClick;

	/**
	 * Id of the highlighted row, compared with each model's id in setData; after it changes, the
	 * rows must be rebound before the highlight moves.
	 */
	public String currentId = "";
	private String bgFlag = "";

	/**
	 * 
	 * @param bgFlag
	 *            白色背景标识 eg:"bgwhite"
	 */
	public AdapterSearchDetailsCommonTwo(
			LinkedList<ModelCommonIdAndTitle> list, Context context,
			View.OnClickListener clickListener, String bgFlag) {
		this.mList = list;
		this.onClick = clickListener;
		this.bgFlag = bgFlag;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only new rows are inflated and looked up; recycled rows reuse the holder stored in their
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.item_adapter_search_details_common, null);

			holder.tvText = (TextView) convertView
					.findViewById(R.id.tv_item_arrayadapter_region);
			holder.ivHint = (ImageView) convertView
					.findViewById(R.id.view_item_search_details_hint);
			holder.rlayout = (RelativeLayout) convertView
					.findViewById(R.id.rlayout_item_search_details);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ModelCommonIdAndTitle model = mList.get(position);
		setData(holder, model, position);
		return convertView;
	}

	private void setData(ViewHolder holder, ModelCommonIdAndTitle model,
			int position) {
		Log.e("----currentId----" + currentId, "----model.getId()----"
				+ model.getId());
		try {
			// Both branches set visibility and background, so a recycled row never keeps the
			// highlight of the item it showed before. If the id is null, this comparison throws;
			// the catch prints it and leaves the row as it was.
			if (model.getId().equals(currentId)) {
				holder.ivHint.setVisibility(View.VISIBLE);
				holder.rlayout.setBackgroundResource(R.color.text_color_cccccc);
			} else {
				holder.ivHint.setVisibility(View.INVISIBLE);
				holder.rlayout.setBackgroundResource(R.color.bg_color_f0f0f0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the highlight, so a flag such as "bgwhite" (7 characters) makes every row
		// white while the selected row still shows its hint icon; an empty flag keeps the grey
		// colours.
		if (bgFlag.length() > 2) {
			holder.rlayout.setBackgroundResource(R.color.bg_color_ffffff);
		}
		holder.tvText.setText(model.getText());
		holder.tvText.setOnClickListener(onClick);
		// The shared listener receives this text view and can read the bound model from its tag.
		holder.tvText.setTag(model);
	}

	class ViewHolder {
		TextView tvText;
		ImageView ivHint;
		RelativeLayout rlayout;
	}
}
