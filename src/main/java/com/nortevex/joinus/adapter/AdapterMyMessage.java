/*
 * Renders a LinkedList of messages as rows of content text, time and a hint icon. Rows are
 * recycled through a ViewHolder stored as the row tag, so the view lookups run once per inflated
 * layout. setData then copies the message into the row. The content, time and hint views all share
 * the listener passed in and are tagged with the message, which makes all three act as click
 * targets for that same message.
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

import com.nortevex.joinus.R;
import com.nortevex.joinus.model.ModelMyMessage;

import java.util.LinkedList;

public class AdapterMyMessage extends BaseAdapter {
	/**
	 * Held by reference, so the caller's list is what the adapter shows; its size is the row
	 * count.
	 */
	private LinkedList<ModelMyMessage> mlist;
	private OnClickListener onClick;
	private Context context;

	public AdapterMyMessage(LinkedList<ModelMyMessage> mlist,
			OnClickListener onClick, Context context) {

		this.mlist = mlist;
		this.onClick = onClick;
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
		ViewHolder viewholder;
		View view;
		if (convertView == null) {
			viewholder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_adapter_listview_my_message, null);
			viewholder.ivHint = (ImageView) view
					.findViewById(R.id.iv_adapter_listview_my_message_right_hint);
			viewholder.tvContent = (TextView) view
					.findViewById(R.id.tv_adapter_listview_my_message_content);
			viewholder.tvTime = (TextView) view
					.findViewById(R.id.tv_adapter_listview_my_message_time);
			view.setTag(viewholder);
		} else {
			view = convertView;
			viewholder = (ViewHolder) view.getTag();
		}
		ModelMyMessage model = (ModelMyMessage) getItem(position);
		setData(viewholder, model);
		return view;
	}

	/**
	 * Text, listener and tag are set on every call, because a recycled row still holds the
	 * previous message's values until they are overwritten.
	 */
	private void setData(ViewHolder holder, ModelMyMessage model) {
		holder.tvContent.setText(model.getContent());
		holder.tvTime.setText(model.getTime());
		holder.tvContent.setOnClickListener(onClick);
		holder.tvTime.setOnClickListener(onClick);
		holder.ivHint.setOnClickListener(onClick);
		holder.tvContent.setTag(model);
		holder.tvTime.setTag(model);
		holder.ivHint.setTag(model);

	}

	class ViewHolder {
		private TextView tvTime;
		private TextView tvContent;
		private ImageView ivHint;
	}
}
