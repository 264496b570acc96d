/*
 * Shows delivery-history entries as rows, one per ModelDeliverHistory in mList and in list order,
 * using the same company-row layout as the other company lists. getView reuses rows through a
 * ViewHolder kept in each row's tag, and setData copies the model's text, logo and recommend badge
 * into it. Every child view shares one click listener and carries its row's model as a tag, so the
 * listener finds the entry with getTag().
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
import com.nortevex.joinus.model.ModelDeliverHistory;

import java.util.LinkedList;

public class AdapterDeliverHistory extends BaseAdapter{

	private Context context;
	/**
	 * Read by getCount and getView on every call, so it must stay non-null. Edits become visible
	 * once the ListView asks for its rows again.
	 */
	public LinkedList<ModelDeliverHistory> mList;
	private OnClickListener onClick;

	public AdapterDeliverHistory(LinkedList<ModelDeliverHistory> mList, OnClickListener onClick, Context context) {
		super();
		this.mList = mList;
		this.onClick = onClick;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and view lookups happen only for a new row; a reused row gets its holder back
		// from its tag in the else branch.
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
			holder = (ViewHolder) convertView.getTag();
		}

		// The position runs from 0 to getCount() - 1, so it always indexes mList directly, with no
		// offset.
		ModelDeliverHistory model = mList.get(position);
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
	private void setData(ModelDeliverHistory model, OnClickListener onClick, ViewHolder holder) {

		// The flag is a String and is matched with contains, so any value holding "true" shows the
		// badge. A null flag throws.
		if (model.getRecommendFlag().contains("true")){
			holder.ivRecommend.setVisibility(View.VISIBLE);
			holder.ivRecommend.setImageResource(R.drawable.iv_hundred_companies_image);
		} else {
			holder.ivRecommend.setVisibility(View.GONE);
		}

		// Without a logo a recycled row's earlier logo is cleared.
		if (model.getCompanyLogoUrl().contains("http:") || model.getCompanyLogoUrl().contains("https:")) {
			holder.nivLogo.setImageUrl(model.getCompanyLogoUrl(), MyApplication.mImageLoader);
		} else {
			holder.nivLogo.setImageUrl(null, MyApplication.mImageLoader);
		}
		// These placeholders are set on each bind, after the URL, so that every reused row has
		// them.
		holder.nivLogo.setErrorImageResId(R.drawable.load_image_error);
		holder.nivLogo.setDefaultImageResId(R.drawable.load_image_default);
		holder.tvCompanyName.setText(model.getCompanyName());
		holder.tvPosition.setText(model.getPosition());
		holder.tvRegion.setText(model.getRegion());
		holder.tvSalaryRange.setText(model.getSalaryRange());
		holder.tvTime.setText(model.getTime());

		holder.ivRecommend.setOnClickListener(onClick);
		holder.nivLogo.setOnClickListener(onClick);
		holder.tvCompanyName.setOnClickListener(onClick);
		holder.tvPosition.setOnClickListener(onClick);
		holder.tvRegion.setOnClickListener(onClick);
		holder.tvSalaryRange.setOnClickListener(onClick);
		holder.tvTime.setOnClickListener(onClick);

		// Each bind overwrites the tags, so after reuse the listener still receives the entry the
		// row now shows.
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
