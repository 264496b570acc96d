/*
 * Renders a LinkedList of area choices as selectable rows, marking the row whose id matches
 * currentId with a visible hint icon and a darker background. getView recycles rows through a
 * ViewHolder in the tag, and setData restyles each row on every bind. Styling runs in a fixed
 * order: selection background, then text colour for the first row, then an optional white
 * background driven by bgFlag, so the last step wins. Only the text view gets the shared click
 * listener and the model tag.
 */
package com.nortevex.joinus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortevex.joinus.R;
import com.nortevex.joinus.model.ModelArea;

import java.util.LinkedList;

public class AdapterSearchDetailsCommon extends BaseAdapter {
	public LinkedList<ModelArea> mList;
	private OnClickListener onClick;
	private LayoutInflater mInflater;
	/**
	 * Id of the selected entry. It is read on every bind, so a change shows only on rows bound
	 * afterwards.
	 */
	public String currentId = "";
	/**
	 * Set once from the constructor; only its length is ever used.
	 */
	private String bgFlag = "";

	public AdapterSearchDetailsCommon(LinkedList<ModelArea> mList,
			Context context, OnClickListener onClick, String bgFlag) {
		super();
		this.mList = mList;
		this.onClick = onClick;
		this.bgFlag = bgFlag;
		this.mInflater = LayoutInflater.from(context);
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		View view;
		if (convertView == null) {
			vh = new ViewHolder();
			view = mInflater
					.inflate(R.layout.item_adapter_search_details_common, null);
			vh.tvText = (TextView) view
					.findViewById(R.id.tv_item_arrayadapter_region);
			vh.ivHint = (ImageView) view
					.findViewById(R.id.view_item_search_details_hint);
			vh.rlayout = (RelativeLayout) view
					.findViewById(R.id.rlayout_item_search_details);
			view.setTag(vh);
		} else {
			view = convertView;
			vh = (ViewHolder) view.getTag();
		}
		ModelArea model = mList.get(position);
		setData(vh, model, position);
		return view;
	}

	private void setData(ViewHolder holder, ModelArea model, int position) {

		try {
			// model.getId() is called on the left, so a null id throws. The catch prints it and
			// leaves the hint and background as the recycled row last had them.
			if (model.getId().equals(currentId)) {
				holder.ivHint.setVisibility(View.VISIBLE);
				holder.rlayout
						.setBackgroundResource(R.color.text_color_cccccc);
			} else {
				holder.ivHint.setVisibility(View.INVISIBLE);
				holder.rlayout
						.setBackgroundResource(R.color.bg_color_f0f0f0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// the leading "all" entry is shown in a highlight colour
		try {
			// Index 0 gets the highlight only when its text contains the tested character, and
			// every other row gets the gray. If this check throws, the empty catch leaves the
			// colour the recycled row already had.
			if (position == 0
					&& model.getText().toString().contains("\u5168")) {
				holder.tvText.setTextColor(Color.parseColor("#4795ca"));
			}else {
				holder.tvText.setTextColor(Color.parseColor("#646464"));
			}
		} catch (Exception e) {
			
		}

		// This runs after the selection colouring, so a flag longer than two characters turns
		// every row white. For example, a four-character flag hides the selected row's darker
		// background while its hint icon still shows. bgFlag must not be null here.
		if (bgFlag.length()>2) {
			holder.rlayout.setBackgroundResource(R.color.bg_color_ffffff);
		}

		holder.tvText.setText(model.getText());
		holder.tvText.setOnClickListener(onClick);
		holder.tvText.setTag(model);
	}

	class ViewHolder {
		TextView tvText;
		ImageView ivHint;
		RelativeLayout rlayout;
	}

}
