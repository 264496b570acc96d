/*
 * Search screen where the user types a keyword or taps a saved record. Each search moves the
 * keyword to the front of the history and writes the list back to SharedPreferences as a JSON
 * array, then opens SearchDetailsActivity with the keyword as the "title" extra. onCreate binds
 * the views before initData runs, because initData gives the list to the adapter and shows or
 * hides the record area. mList is shared by the adapter and every editing path, and each change is
 * followed by saveRecord, notifyDataSetChanged and showRecord, in that order.
 */
package com.nortevex.joinus.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nortevex.joinus.R;
import com.nortevex.joinus.adapter.AdapterSearchRecord;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.LinkedList;

/**
 * 页面-搜索：输入关键字，或点击搜索记录，进入搜索详情
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

	private ImageView ivBack, ivSearch;
	private EditText etSearch;
	private RelativeLayout rlayoutSearch;
	private LinearLayout llayoutRecord;
	private ListView lvRecord;
	private Button btnClear;

	/** 搜索记录，最新的在前 */
	private LinkedList<String> mList;
	private AdapterSearchRecord adapter;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initView();
		initData();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.iv_common_back);
		etSearch = (EditText) findViewById(R.id.et_search);
		rlayoutSearch = (RelativeLayout) findViewById(R.id.rlayout_search_submit);
		ivSearch = (ImageView) findViewById(R.id.iv_search_submit);
		llayoutRecord = (LinearLayout) findViewById(R.id.llayout_search_record);
		lvRecord = (ListView) findViewById(R.id.lv_search_record);
		btnClear = (Button) findViewById(R.id.btn_search_clear);

		ivBack.setOnClickListener(this);
		rlayoutSearch.setOnClickListener(this);
		ivSearch.setOnClickListener(this);
		btnClear.setOnClickListener(this);
	}

	/**
	 * 读出本机保存的搜索记录
	 */
	private void initData() {
		preferences = getSharedPreferences("search_record", MODE_PRIVATE);
		mList = new LinkedList<String>();
		try {
			// A missing key yields "[]", so a first launch gives an empty list. A malformed stored
			// string throws JSONException, which is logged, and the list stays as far as it was
			// filled.
			JSONArray array = new JSONArray(preferences.getString("record", "[]"));
			for (int index = 0; index < array.length(); index++) {
				mList.addLast(array.getString(index));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Record clicks go to onRecordClick, which expects the clicked view's tag to hold the
		// record string.
		adapter = new AdapterSearchRecord(mList, this, onRecordClick);
		lvRecord.setAdapter(adapter);
		showRecord();
	}

	/** 点击某条搜索记录 */
	private View.OnClickListener onRecordClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag must be a String. Putting it in the box makes the text field match the
			// keyword that is searched.
			String record = (String) v.getTag();
			etSearch.setText(record);
			search(record);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_common_back:
			finish();
			break;
		case R.id.rlayout_search_submit:
		case R.id.iv_search_submit:
			// trim turns input made only of spaces into an empty string, which search rejects with
			// a toast.
			search(etSearch.getText().toString().trim());
			break;
		case R.id.btn_search_clear:// 清空搜索记录
			// Saving right after clearing writes an empty JSON array, so the cleared history stays
			// cleared after a restart.
			mList.clear();
			saveRecord();
			adapter.notifyDataSetChanged();
			showRecord();
			break;
		default:
			break;
		}
	}

	/**
	 * 记下关键字（移到最前），进入搜索详情
	 */
	private void search(String keyword) {
		if (keyword.length() == 0) {
			Toast.makeText(this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
			return;
		}
		// Removing before adding keeps each keyword once and newest first: searching "java" with
		// history [a, java, b] gives [java, a, b].
		mList.remove(keyword);
		mList.addFirst(keyword);
		saveRecord();
		adapter.notifyDataSetChanged();
		showRecord();

		Intent intent = new Intent();
		intent.setClass(this, SearchDetailsActivity.class);
		intent.putExtra("title", keyword);
		startActivity(intent);
	}

	private void saveRecord() {
		JSONArray array = new JSONArray();
		for (String record : mList) {
			array.put(record);
		}
		// commit writes synchronously on the calling thread before returning.
		preferences.edit().putString("record", array.toString()).commit();
	}

	/** 没有记录时隐藏记录区 */
	private void showRecord() {
		if (mList.size() > 0) {
			llayoutRecord.setVisibility(View.VISIBLE);
		} else {
			llayoutRecord.setVisibility(View.GONE);
		}
	}
}
