/*
 * Grid adapter that shows one button per ModelCommonIdAndTitle entry, labelled with its title.
 * Every button shares the listener passed to the constructor and carries its model as the tag, so
 * the listener learns which entry was tapped by reading getTag. mList is public and read live by
 * getCount and getView, so code that changes it must call notifyDataSetChanged.
 */
package com.nortevex.joinus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.nortevex.joinus.R;
import com.nortevex.joinus.model.ModelCommonIdAndTitle;

import java.util.LinkedList;

/**
 * 个人亮点网格：每个亮点一个按钮，点击时监听器从 tag 取出该亮点
 */
public class AdapterMyFeature extends BaseAdapter {

	public LinkedList<ModelCommonIdAndTitle> mList;
	private View.OnClickListener onClick;
	// 视图构造器
	private LayoutInflater mInflater;

	public AdapterMyFeature(LinkedList<ModelCommonIdAndTitle> list,
			View.OnClickListener clickListener, Context context) {
		this.mList = list;
		this.onClick = clickListener;
		mInflater = LayoutInflater.from(context);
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
		// The position doubles as the id, so an id does not follow its entry when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row reuses the holder stored in its tag, which avoids repeating findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_adapter_gridview_my_featrue, null);
			holder.btnText = (Button) convertView.findViewById(R.id.btn_item_gridview_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ModelCommonIdAndTitle model = mList.get(position);
		holder.btnText.setText(model.getText());
		// The listener and tag are reset on every bind because a recycled button still carries the
		// previous entry.
		holder.btnText.setOnClickListener(onClick);
		holder.btnText.setTag(model);
		return convertView;
	}

	class ViewHolder {
		Button btnText;
	}
}
