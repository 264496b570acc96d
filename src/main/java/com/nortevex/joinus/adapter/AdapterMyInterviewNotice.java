/*
 * Shows a LinkedList of interview notices as rows with company name, position and time. getView
 * inflates a row only when none is handed back for reuse, caching the three text views in a
 * ViewHolder kept as the row's tag. setData then fills them from the element at that index. Each
 * text view gets the shared click listener and carries the model itself as its tag, so the
 * listener receives the notice directly rather than an index.
 */
package com.nortevex.joinus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortevex.joinus.R;
import com.nortevex.joinus.model.ModelMyInterviewNotice;

import java.util.LinkedList;

public class AdapterMyInterviewNotice extends BaseAdapter {
	public LinkedList<ModelMyInterviewNotice> mList;
	private OnClickListener onClick;
	private Context context;

	public AdapterMyInterviewNotice(LinkedList<ModelMyInterviewNotice> mList,
			OnClickListener onClick, Context context) {

		this.mList = mList;
		this.onClick = onClick;
		this.context = context;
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
		// The id is the list index, so it changes when earlier elements are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		View view = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated with no parent; the holder is attached as the tag so later recycles skip
			// the lookups.
			view = LayoutInflater.from(context).inflate(
					R.layout.item_adapter_my_interview_notice, null);
			viewHolder.tvCompanyName = (TextView) view
					.findViewById(R.id.tv_item_adapter_my_interview_notice_companyname);
			viewHolder.tvPosition = (TextView) view
					.findViewById(R.id.tv_item_adapter_my_interview_notice_position);
			viewHolder.tvTime = (TextView) view
					.findViewById(R.id.tv_item_adapter_my_interview_notice_time);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		ModelMyInterviewNotice model = (ModelMyInterviewNotice) getItem(position);
		setData(model, viewHolder);
		return view;
	}

	private void setData(ModelMyInterviewNotice model, ViewHolder viewHolder) {
		viewHolder.tvCompanyName.setText(model.getCompanyName());
		viewHolder.tvPosition.setText(model.getPosition());
		viewHolder.tvTime.setText(model.getTime());
		viewHolder.tvCompanyName.setOnClickListener(onClick);
		viewHolder.tvPosition.setOnClickListener(onClick);
		viewHolder.tvTime.setOnClickListener(onClick);
		// Tags are rewritten on every bind so a recycled row hands the listener the notice now
		// shown, not the one it first displayed.
		viewHolder.tvCompanyName.setTag(model);
		viewHolder.tvPosition.setTag(model);
		viewHolder.tvTime.setTag(model);

	}

	class ViewHolder {
		private TextView tvCompanyName;
		private TextView tvPosition;
		private TextView tvTime;
	}

}
