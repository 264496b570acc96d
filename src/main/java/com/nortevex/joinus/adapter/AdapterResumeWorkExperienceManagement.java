/*
 * Lists work-experience entries for editing; each row shows company, pay, position and time, with
 * delete and edit buttons. The inflater is obtained once in the constructor and reused for every
 * new row, and rows keep their child views in a ViewHolder stored as the tag. setData fills the
 * text, then attaches one shared click listener to every text view, both buttons and the
 * surrounding layout. Each of these is tagged with the entry, so the listener gets the model from
 * the clicked view and must use the view itself to tell delete, edit and the rest apart.
 */
package com.nortevex.joinus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortevex.joinus.R;
import com.nortevex.joinus.model.ModelResumeWorkExperienceManagement;

import java.util.LinkedList;

public class AdapterResumeWorkExperienceManagement extends BaseAdapter {
	/**
	 * Public and held by reference, so whoever holds the list can change what the rows show.
	 */
	public LinkedList<ModelResumeWorkExperienceManagement> mList;
	/**
	 * Taken once from the constructor's context, so no Context field is kept.
	 */
	private LayoutInflater mInflater;
	private OnClickListener onClick;

	public AdapterResumeWorkExperienceManagement(
			LinkedList<ModelResumeWorkExperienceManagement> mList,
			Context context, OnClickListener onClick) {
		super();
		this.mList = mList;
		this.mInflater = LayoutInflater.from(context);
		this.onClick = onClick;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		View view = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated without a parent; only a null convertView pays for the lookups below.
			view = mInflater.inflate(
					R.layout.item_adapter_listview_resume_work_experience_management,
					null);
			viewHolder.btnDelect = (Button) view
					.findViewById(R.id.btn_resume_work_experience_delect);
			viewHolder.btnEdit = (Button) view
					.findViewById(R.id.btn_resume_work_experience_edit);
			viewHolder.tvCompanyName = (TextView) view
					.findViewById(R.id.tv_resume_work_experience_mangament_companyname);
			viewHolder.tvPay = (TextView) view
					.findViewById(R.id.tv_resume_work_experience_mangament_pay);
			viewHolder.tvPosition = (TextView) view
					.findViewById(R.id.tv_resume_work_experience_mangament_position);
			viewHolder.tvTime = (TextView) view
					.findViewById(R.id.tv_resume_work_experience_mangament_workingtime);
			viewHolder.rlayout = (RelativeLayout) view
					.findViewById(R.id.rlayout_resume_work_experience_mangament);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		ModelResumeWorkExperienceManagement model = (ModelResumeWorkExperienceManagement) getItem(position);
		setData(viewHolder, model);
		return view;
	}

	/**
	 * Text, listeners and tags are all set on each bind, so a reused row is fully rewritten for
	 * the current entry.
	 */
	private void setData(ViewHolder holder,
			ModelResumeWorkExperienceManagement model) {
		holder.tvCompanyName.setText(model.getCompanyName());
		holder.tvPay.setText(model.getPay());
		holder.tvPosition.setText(model.getPosition());
		holder.tvTime.setText(model.getTime());

		holder.tvCompanyName.setOnClickListener(onClick);
		holder.tvPay.setOnClickListener(onClick);
		holder.tvPosition.setOnClickListener(onClick);
		holder.tvTime.setOnClickListener(onClick);
		holder.btnDelect.setOnClickListener(onClick);
		holder.btnEdit.setOnClickListener(onClick);
		// The enclosing layout also gets the listener, so taps outside the buttons and text still
		// reach it along with the entry.
		holder.rlayout.setOnClickListener(onClick);

		// Seven views share the same model tag, so the tag alone cannot say which control was
		// pressed.
		holder.rlayout.setTag(model);
		holder.tvCompanyName.setTag(model);
		holder.tvPay.setTag(model);
		holder.tvPosition.setTag(model);
		holder.tvTime.setTag(model);
		holder.btnDelect.setTag(model);
		holder.btnEdit.setTag(model);
	}

	class ViewHolder {
		private TextView tvCompanyName;
		private TextView tvPosition;
		private TextView tvTime;
		private TextView tvPay;
		private Button btnDelect;
		private Button btnEdit;
		private RelativeLayout rlayout;
	}

}
