/*
 * Shows a list of jobs, one row per ModelGetJob in mList, kept in list order. getView inflates the
 * company-row layout only when there is no row to recycle. It keeps that row's child views in a
 * ViewHolder stored as the row's tag, and setData then fills the holder from the model at that
 * position. Every child view gets the constructor's OnClickListener and carries its row's model as
 * a tag, so the listener can read the clicked job with getTag().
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
import com.nortevex.joinus.model.ModelGetJob;

import java.util.LinkedList;

public class AdapterCommonTempAndNearbyAndFullTime extends BaseAdapter{

	private Context context;
	/**
	 * Public so callers can change the jobs directly. It must not be null, because getCount and
	 * getView use it without a check. Changes appear when the ListView next calls these methods,
	 * for example after notifyDataSetChanged.
	 */
	public LinkedList<ModelGetJob> mList;
	private OnClickListener onClick;

	public AdapterCommonTempAndNearbyAndFullTime(LinkedList<ModelGetJob> mList, OnClickListener onClick, Context context) {
		super();
		this.mList = mList;
		this.onClick = onClick;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to reuse, so the layout is inflated and each
		// findViewById lookup runs once here, not on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_listview_hundred_companies, null);
			holder = new ViewHolder();
			holder.ivRecommend = (ImageView) convertView.findViewById(R.id.iv_recommend);
			holder.nivLogo = (NetworkImageView) convertView.findViewById(R.id.niv_logo);
			holder.tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
			holder.tvPosition = (TextView) convertView.findViewById(R.id.tv_position);
			holder.tvRegion = (TextView) convertView.findViewById(R.id.tv_region);
			holder.tvSalaryRange = (TextView) convertView.findViewById(R.id.tv_salary_range);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			// A reused row always carries a ViewHolder tag, because this adapter has a single view
			// type and sets that tag on every row it inflates.
			holder = (ViewHolder) convertView.getTag();
		}

		// LinkedList.get walks the nodes from the nearer end, so the cost of a bind grows with how
		// far the position is from either end.
		ModelGetJob model = mList.get(position);
		setData(model, onClick, holder);
		return convertView;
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
		return 0;
	}

	/**
	 * 给listview中的Item上面的view赋值的方法
	 */
	private void setData(ModelGetJob model, OnClickListener onClick, ViewHolder holder) {

		// The else branch is needed because rows are reused: a row that showed the badge for a
		// selected job must hide it for an unselected one, and GONE also frees the badge's space.
		if (model.isSelectFlag()){
			holder.ivRecommend.setVisibility(View.VISIBLE);
			holder.ivRecommend.setImageResource(R.drawable.iv_hundred_companies_image);
		} else {
			holder.ivRecommend.setVisibility(View.GONE);
		}

		// A logo URL without "http:" or "https:" falls through to the placeholder request below; a
		// null logo URL throws here.
		if (model.getLogoUrl().contains("http:") || model.getLogoUrl().contains("https:")) {
			holder.nivLogo.setErrorImageResId(R.drawable.load_image_error);
			holder.nivLogo.setDefaultImageResId(R.drawable.load_image_default);
			holder.nivLogo.setImageUrl(model.getLogoUrl(), MyApplication.mImageLoader);
		} else {
			//确保即使是获取不到图片地址，也能出现错误图片提示
			holder.nivLogo.setErrorImageResId(R.drawable.load_image_error);
			holder.nivLogo.setDefaultImageResId(R.drawable.load_image_default);
			holder.nivLogo.setImageUrl("http://223234sdfsf.ssd", MyApplication.mImageLoader);
		}
		holder.nivLogo.setErrorImageResId(R.drawable.load_image_error);
		holder.nivLogo.setDefaultImageResId(R.drawable.load_image_default);
		holder.tvCompanyName.setText(model.getCompanyName());
		holder.tvPosition.setText(model.getPositionName());
		holder.tvRegion.setText(model.getJobRegion());
		holder.tvSalaryRange.setText(model.getSalaryRange());
		holder.tvTime.setText(model.getPublishTime());

		holder.ivRecommend.setOnClickListener(onClick);
		holder.nivLogo.setOnClickListener(onClick);
		holder.tvCompanyName.setOnClickListener(onClick);
		holder.tvPosition.setOnClickListener(onClick);
		holder.tvRegion.setOnClickListener(onClick);
		holder.tvSalaryRange.setOnClickListener(onClick);
		holder.tvTime.setOnClickListener(onClick);

		// The tags are rewritten on every bind, so a click on a reused row reports the job it
		// shows now, not the one it showed before.
		holder.ivRecommend.setTag(model);
		holder.nivLogo.setTag(model);
		holder.tvCompanyName.setTag(model);
		holder.tvPosition.setTag(model);
		holder.tvRegion.setTag(model);
		holder.tvSalaryRange.setTag(model);
		holder.tvTime.setTag(model);

	}

	class ViewHolder {
		private ImageView ivRecommend;
		private NetworkImageView nivLogo;
		private TextView tvCompanyName, tvPosition, tvRegion, tvSalaryRange, tvTime;
	}
}
