/*
 * Lists companies with a network-loaded logo, name and region per row. getView recycles rows
 * through a ViewHolder kept in the row tag. setData then starts the logo load through the
 * application-wide image loader and fills the text. The logo, name and region views share one
 * click listener and are tagged with the company model, so a click on any of them yields that
 * company.
 */
package com.nortevex.joinus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.R;
import com.nortevex.joinus.model.ModelHundredCompanies;

import java.util.LinkedList;

public class AdapterNewhundredCompanies extends BaseAdapter {

	/**
	 * Public and held by reference; getView indexes it directly, so it must hold at least getCount
	 * elements when rows are bound.
	 */
	public LinkedList<ModelHundredCompanies> mList;
	private OnClickListener onClick;
	private Context context;

	public AdapterNewhundredCompanies(LinkedList<ModelHundredCompanies> mList,
			OnClickListener onClick, Context context) {
		this.mList = mList;
		this.onClick = onClick;
		this.context = context;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_listview_hundred_companies_new, null);
			holder = new ViewHolder();
			holder.nivLogo = (NetworkImageView) view
					.findViewById(R.id.niv_logo);
			holder.tvCompanyName = (TextView) view
					.findViewById(R.id.tv_company_name);
			holder.tvRegion = (TextView) view.findViewById(R.id.tv_region);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		ModelHundredCompanies model = mList.get(position);
		setData(model, onClick, holder);
		return view;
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/**
	 * The listener arrives as a parameter, but getView always passes the adapter's own field.
	 */
	private void setData(ModelHundredCompanies model, OnClickListener onClick,
			ViewHolder holder) {
		// Only URLs containing "http:" or "https:" are handed to the image loader; without one a
		// recycled row's earlier logo is cleared.
		if (model.getCompanyLogoUrl().contains("http:") || model.getCompanyLogoUrl().contains("https:")) {
			holder.nivLogo.setImageUrl(model.getCompanyLogoUrl(),
					MyApplication.mImageLoader);
		} else {
			holder.nivLogo.setImageUrl(null, MyApplication.mImageLoader);
		}
		holder.nivLogo.setErrorImageResId(R.drawable.load_image_error);
		holder.nivLogo.setDefaultImageResId(R.drawable.load_image_default);

		holder.tvCompanyName.setText(model.getCompanyName());
		holder.tvRegion.setText(model.getRegion());
		holder.nivLogo.setOnClickListener(onClick);
		holder.tvCompanyName.setOnClickListener(onClick);
		holder.tvRegion.setOnClickListener(onClick);

		// Tagging with the model rather than the index keeps the click target correct after the
		// row is reused for another company.
		holder.nivLogo.setTag(model);
		holder.tvCompanyName.setTag(model);
		holder.tvRegion.setTag(model);
	}

	class ViewHolder {
		private NetworkImageView nivLogo;
		private TextView tvCompanyName;
		private TextView tvRegion;
	}
}
