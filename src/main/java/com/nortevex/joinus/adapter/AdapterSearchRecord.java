/*
 * Shows a list of search-record strings as rows for an AdapterView, reusing row views through a
 * ViewHolder kept in each row's tag. Each row's text and hint icon both send clicks to one shared
 * listener. Both views also carry the record string as their tag, so the listener can tell which
 * record was clicked.
 */
package com.nortevex.joinus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortevex.joinus.R;

import java.util.LinkedList;

/*
 * 
* @ClassName: AdapterSearchRecord
* @Description: 搜索记录
*/
public class AdapterSearchRecord extends BaseAdapter {

	public LinkedList<String> mList;
	// 视图构造器
	private LayoutInflater mInflater;
	private View.OnClickListener onClick;

	public AdapterSearchRecord(LinkedList<String> list, Context context,
			View.OnClickListener clickListener) {
		this.mList = list;
		mInflater = LayoutInflater.from(context);
		onClick = clickListener;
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
		// Every row reports id 0, so ids cannot identify records.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only new rows are inflated and looked up; recycled rows take the holder from their tag
		// and are rebound by setData below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_adapter_search_record,
					null);

			holder.tvRecord = (TextView) convertView.findViewById(R.id.tv_item_search_record);
			holder.ivHint = (ImageView) convertView.findViewById(R.id.iv_item_search_record_hint);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String itemRecord = mList.get(position);
		setData(holder, itemRecord);
		return convertView;
	}

	private void setData(ViewHolder holder, String itemRecord) {
		holder.tvRecord.setText(itemRecord);
		holder.tvRecord.setOnClickListener(onClick);
		// Text and icon share one listener and the same tag, so the listener gets the record from
		// either view and must tell the two apart by the clicked view itself.
		holder.ivHint.setOnClickListener(onClick);
		holder.tvRecord.setTag(itemRecord);
		holder.ivHint.setTag(itemRecord);
	}

	class ViewHolder {
		TextView tvRecord;
		ImageView ivHint;
	}
}
