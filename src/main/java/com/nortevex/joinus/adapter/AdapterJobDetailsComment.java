/*
 * Binds a LinkedList of job-detail comments to list rows, one row per element in list order.
 * getView reuses a recycled row when one is handed back, looking up its child views once and
 * keeping them in a ViewHolder stored as the row's tag. setData then fills the row from the
 * element at that index. The praise and disdain icons and counts all get the single click listener
 * passed in, and each carries a map with the row index and model, so one listener can tell which
 * row and which comment was clicked. The list is held by reference, not copied.
 */
package com.nortevex.joinus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.R;
import com.nortevex.joinus.model.ModelJobDetailsComment;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class AdapterJobDetailsComment extends BaseAdapter {
	/**
	 * Backing data shared with the caller. getCount and getItem read it directly, so any index
	 * getView receives must be below its size.
	 */
	public LinkedList<ModelJobDetailsComment> mlist;
	private OnClickListener onClick;
	private Context mContext;

	public AdapterJobDetailsComment(LinkedList<ModelJobDetailsComment> mlist,
			Context context, OnClickListener onClick) {
		this.mlist = mlist;
		this.mContext = context;
		this.onClick = onClick;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		View view;
		if (convertView == null) {
			vh = new ViewHolder();
			view = LayoutInflater
					.from(mContext)
					.inflate(
							R.layout.item_listview_adapter_job_details_comment,
							null);
			vh.ivDisdain = (ImageView) view
					.findViewById(R.id.iv_details_disdain_image);
			vh.ivPraise = (ImageView) view
					.findViewById(R.id.iv_details_praise_image);
			vh.nivAvatar = (NetworkImageView) view
					.findViewById(R.id.niv_details_avatar);
			vh.tvContent = (TextView) view
					.findViewById(R.id.tv_details_comment_info);
			vh.tvDisdainCount = (TextView) view
					.findViewById(R.id.tv_details_disdain_text);
			vh.tvName = (TextView) view.findViewById(R.id.tv_details_name);
			vh.tvPraiseCount = (TextView) view
					.findViewById(R.id.tv_details_praise_text);
			vh.tvTime = (TextView) view
					.findViewById(R.id.tv_details_comment_time);
			view.setTag(vh);
		} else {
			view = convertView;
			vh = (ViewHolder) view.getTag();
		}
		ModelJobDetailsComment model = (ModelJobDetailsComment) getItem(position);
		setData(model, vh, position);
		return view;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);

	}

	@Override
	public long getItemId(int position) {
		// The list index doubles as the id, so ids shift when elements are inserted or removed
		// ahead of a row.
		return position;
	}

	private void setData(ModelJobDetailsComment model, ViewHolder vh,
			int position) {
		// Both branches set an icon so a recycled row never keeps the previous comment's praised
		// state; the disdain check below works the same way.
		if (model.isPraise()) {
			vh.ivPraise.setImageResource(R.drawable.iv_praise_true);
		} else {
			vh.ivPraise.setImageResource(R.drawable.iv_praise_false);
		}
		if (model.isDisdain()) {
			vh.ivDisdain.setImageResource(R.drawable.iv_disdain_true);
		} else {
			vh.ivDisdain.setImageResource(R.drawable.iv_disdain_false);
		}
		// Placeholder and error images are set before the URL so they apply to this load.
		vh.nivAvatar.setErrorImageResId(R.drawable.iv_my_image);
		vh.nivAvatar.setDefaultImageResId(R.drawable.iv_my_image);

		// getAvatarUrl() must not be null. Only URLs containing "http:" or "https:" are loaded.
		if (model.getAvatarUrl().contains("http:") || model.getAvatarUrl().contains("https:")) {
			vh.nivAvatar.setImageUrl(model.getAvatarUrl(),
					MyApplication.mImageLoader);
		} else {
			// an unloadable URL makes the view fall back to the error image
			vh.nivAvatar.setImageUrl("http://234525sdfsf.sdf",
					MyApplication.mImageLoader);
		}
		vh.tvContent.setText(model.getCommentText());
		// Concatenating with an empty string passes a String. Passing the int itself would pick
		// TextView.setText(int), which treats the number as a string resource id; for example, a
		// count of 3 would look up resource 3.
		vh.tvDisdainCount.setText("" + model.getDisdainCount());
		vh.tvPraiseCount.setText("" + model.getPraiseCount());
		vh.tvName.setText(model.getUserName());
		vh.tvTime.setText(model.getTime());

		// A new map is built on each bind, so a recycled row's tags always describe the comment
		// now shown. For example, a row reused for index 7 carries position 7 and that element.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("position", position);
		map.put("model", model);
		vh.ivDisdain.setTag(map);
		vh.ivPraise.setTag(map);
		vh.tvDisdainCount.setTag(map);
		vh.tvPraiseCount.setTag(map);
		// All four views share one listener, which must read the tag map to learn which row was
		// hit.
		vh.ivDisdain.setOnClickListener(onClick);
		vh.ivPraise.setOnClickListener(onClick);
		vh.tvDisdainCount.setOnClickListener(onClick);
		vh.tvPraiseCount.setOnClickListener(onClick);

	}

	/**
	 * Cached child views of one row, filled once per inflated layout.
	 */
	class ViewHolder {
		private NetworkImageView nivAvatar;
		private ImageView ivPraise;
		private TextView tvPraiseCount;
		private TextView tvName;
		private ImageView ivDisdain;
		private TextView tvDisdainCount;
		private TextView tvContent;
		private TextView tvTime;
	}
}
