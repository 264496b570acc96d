/*
 * Displays work-experience entries as read-only rows showing company, position, time, pay and
 * description. getView reuses the convertView passed in; for a new row it inflates the layout and
 * caches the five text views in a ViewHolder stored as the tag. setData then copies the entry's
 * fields into them. It takes no click listener and sets no view tags, so the rows have no click
 * handling of their own.
 */
package com.nortevex.joinus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortevex.joinus.R;
import com.nortevex.joinus.model.ModelResumeWorkExperienceManagement;

import java.util.LinkedList;

public class AdapterResumePreviewJob extends BaseAdapter {
	/**
	 * Public and held by reference; every row reads from it by index, so its size decides how many
	 * rows exist.
	 */
	public LinkedList<ModelResumeWorkExperienceManagement> mlist;
	private Context context;

	/**
	 * 
	 * @param mlist
	 *            数据集
	 * @param context
	 *            上下文
	 */
	public AdapterResumePreviewJob(
			LinkedList<ModelResumeWorkExperienceManagement> mlist,
			Context context) {
		this.mlist = mlist;
		this.context = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// convertView is reassigned and returned, so the same variable carries either the new row
		// or the recycled one.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater
					.from(context)
					.inflate(
							R.layout.item_adapter_listview_resume_preview_job,
							null);
			holder.tvCompanyName = (TextView) convertView
					.findViewById(R.id.tv_item_adapter_listview_resume_preview_job_companyname);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tv_item_adapter_listview_resume_preview_job_content);
			holder.tvPay = (TextView) convertView
					.findViewById(R.id.tv_item_adapter_listview_resume_preview_job_pay);
			holder.tvPosition = (TextView) convertView
					.findViewById(R.id.tv_item_adapter_listview_resume_preview_job_position);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_item_adapter_listview_resume_preview_job_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ModelResumeWorkExperienceManagement model = (ModelResumeWorkExperienceManagement) getItem(position);
		setData(holder, model);
		return convertView;
	}

	/**
	 * All five fields are set on every bind, so a recycled row never shows text left over from the
	 * entry it displayed before.
	 */
	private void setData(ViewHolder holder, ModelResumeWorkExperienceManagement model) {
		holder.tvCompanyName.setText(model.getCompanyName());
		holder.tvContent.setText(model.getContent());
		holder.tvPay.setText(model.getPay());
		holder.tvPosition.setText(model.getPosition());
		holder.tvTime.setText(model.getTime());
	}

	class ViewHolder {
		private TextView tvCompanyName;
		private TextView tvPosition;
		private TextView tvTime;
		private TextView tvPay;
		private TextView tvContent;
	}
}
