/*
 * Shows a company name and a pull-to-refresh list of job entries, all built in code with fixed
 * values. onCreate wires the XListView, and initData then fills a LinkedList with 100 models and
 * hands it to the adapter along with a listener for clicks inside rows. A pull-down refresh runs
 * refreshAsyncTask, which builds five new models off the UI thread, sleeps two seconds, then
 * prepends them to the adapter's mList. Load-more only ends the loading state. Row taps and the
 * in-row listener both open JobDetailsInfoActivity without extras.
 */
package com.nortevex.joinus.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevex.joinus.R;
import com.nortevex.joinus.adapter.AdapterHundredCompanies;
import com.nortevex.joinus.model.ModelHundredCompanies;
import com.nortevex.joinus.widget.XListView;

import java.util.LinkedList;

public class CompanyJoinUsListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	private TextView tvCompanyName;
	private XListView xListView;
	/**
	 * Holds the initial 100 models. refreshAsyncTask later replaces this field with a new
	 * five-item list, whose items onPostExecute copies into the adapter's mList.
	 */
	private LinkedList<ModelHundredCompanies> mList;
	private AdapterHundredCompanies adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_joinus_list);
		initView();
		initData();
	}

	private void initView() {
		tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
		xListView = (XListView) findViewById(R.id.xlv_company_joinus_list);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
	}

	private void initData() {
		String companyName = getIntent().getStringExtra("companyName");
		tvCompanyName.setText(companyName);
		mList = new LinkedList<ModelHundredCompanies>();
		for (int i = 0; i < 100; i++) {
			ModelHundredCompanies model = new ModelHundredCompanies(
					"http://g.hiphotos.baidu.com/image/pic/item/94cad1c8a786c917914baed1cd3d70cf3ac7578a.jpg",
					"孙悟空叫什么" + i, "深圳宝安", "深圳市奇葩公司", "8000-20000/月", "今天", "true", "");
			mList.addLast(model);
		}
		adapter = new AdapterHundredCompanies(mList, onClick, CompanyJoinUsListActivity.this);
		xListView.setAdapter(adapter);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 opens nothing; every other position opens the detail screen.
				if (position != 0) {
					Intent intent = new Intent();
					intent.setClass(CompanyJoinUsListActivity.this, JobDetailsInfoActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Expects the clicked view's tag to be a ModelHundredCompanies; any other tag makes
			// this cast throw.
			ModelHundredCompanies model = (ModelHundredCompanies) v.getTag();
			Toast.makeText(CompanyJoinUsListActivity.this, model.getPosition(), Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setClass(CompanyJoinUsListActivity.this, JobDetailsInfoActivity.class);
			startActivity(intent);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onRefresh() {

		new refreshAsyncTask().execute();
	}

	@Override
	public void onLoadMore() {
		onLoad();
	}

	/**
	 * Shared by refresh and load-more: it ends both loading states and resets the header time and
	 * footer hint, so load-more adds no rows.
	 */
	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("刚刚");
		xListView.setFooterHintText("查看更多");
	}

	private class refreshAsyncTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The field is swapped on the worker thread and read again in onPostExecute on the
				// UI thread. Because of the sleep, the header stays in its refreshing state for at
				// least two seconds.
				mList = null;
				mList = new LinkedList<ModelHundredCompanies>();

				for (int i = 0; i < 5; i++) {
					ModelHundredCompanies model = new ModelHundredCompanies(
							"http://g.hiphotos.baidu.com/image/pic/item/2fdda3cc7cd98d10df0aa1e3253fb80e7aec9002.jpg",
							"美女----------" + i, "深圳111111111", "深圳市奇葩111公司", "8000-20000/月", "今天", "true", "");
					mList.addLast(model);
				}
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			onLoad();
			try {
				// Walking backwards and inserting each item at the front keeps the new items in
				// build order at the top. Items are inserted as 4, 3, 2, 1, 0 and end up as 0
				// through 4 ahead of the old rows. Each refresh adds five rows, so the list grows
				// from 100 to 105, then 110.
				for (int i = mList.size() - 1; i >= 0; i--) {
					adapter.mList.addFirst(mList.get(i));
				}
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}

			super.onPostExecute(result);
		}
	}
}
