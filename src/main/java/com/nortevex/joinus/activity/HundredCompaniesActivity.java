/*
 * Lists top companies (istop=1) in a pull-to-refresh, load-more XListView. Replies come back to
 * mHandler under code 74 for paged loads, which are appended and advance page, or 73 for refresh,
 * which puts page-1 companies not yet shown at the front. The adapter's mList holds the displayed
 * rows, while the activity's mList field keeps only the last reply. Tapping a row or the adapter's
 * click target starts HundredCompaniesPositionDetailsActivity with just the company id as a string
 * extra.
 */
package com.nortevex.joinus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.R;
import com.nortevex.joinus.adapter.AdapterNewhundredCompanies;
import com.nortevex.joinus.dialog.SimpleDialog;
import com.nortevex.joinus.model.ModelHundredCompanies;
import com.nortevex.joinus.net.VolleyNetRequest;
import com.nortevex.joinus.util.CommonUtils;
import com.nortevex.joinus.widget.XListView;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class HundredCompaniesActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private String TAG = HundredCompaniesActivity.class.getSimpleName();

	private XListView xListView;
	private LinkedList<ModelHundredCompanies> mList;
	private AdapterNewhundredCompanies adapter;
	/**
	 * Page the next load-more will ask for; starts at 1 and advances only after a non-empty 74
	 * reply.
	 */
	private int page = 1; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hundred_companies);
		initView();
		initData();
	}

	private void initView() {
		xListView = (XListView) findViewById(R.id.xlv_hundred_companies);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);

		findViewById(R.id.iv_common_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	private void initData() {
		SimpleDialog.showLoadingHintDialog(this);
		// Dismisses the loading dialog after 2 seconds from the timer's background thread even if
		// nothing has loaded; a 74 reply dismisses it too.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				SimpleDialog.cancelLoadingHintDialog();
			}
		}, 2000);
		// Only a warning: the first request is sent either way.
		if (!CommonUtils.isNetWorkConnected(HundredCompaniesActivity.this)) {
			Toast.makeText(HundredCompaniesActivity.this, "当前无网络！",
					Toast.LENGTH_SHORT).show();
		}
		// Uses the paged code 74, so the first companies are appended and page becomes 2 if any
		// came back.
		NetRequest(1);
		mList = new LinkedList<ModelHundredCompanies>();
		adapter = new AdapterNewhundredCompanies(mList, onClick, this);
		xListView.setAdapter(adapter);
		xListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Position 0 is the header row, so position 1 maps to
						// adapter.mList.get(0).
						if (position != 0) {
							String companyId = adapter.mList
									.get(position - 1).getId();
							Intent intent = new Intent();
							intent.setClass(HundredCompaniesActivity.this,
									HundredCompaniesPositionDetailsActivity.class);
							intent.putExtra("companyId", companyId);
							startActivity(intent);
						}
					}
				});
		xListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch with under 6 companies listed shows the no-more-data footer; returning
				// false leaves scrolling and clicks to the list.
				if (adapter.mList.size() < 6) {
					xListView.setFooterHintText("没有更多数据");
				}
				return false;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Given to the adapter; expects the clicked view's tag to hold a ModelHundredCompanies and
	 * passes only its id on.
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ModelHundredCompanies model = (ModelHundredCompanies) v.getTag();
			String companyId = model.getId();
			
			Intent intent = new Intent();
			intent.setClass(HundredCompaniesActivity.this, HundredCompaniesPositionDetailsActivity.class);
			intent.putExtra("companyId", companyId);
			
			startActivity(intent);
		}
	};

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Refresh reply: new companies are put at the front.
			case 73:
				mList = (LinkedList<ModelHundredCompanies>) msg.obj;

				// Iterating from the last reply item and using addFirst keeps reply order: reply
				// [X, Y] with neither listed gives [X, Y, old rows]; a reply item whose id equals
				// a listed one is skipped.
				for (int i = mList.size() - 1; i >= 0; i--) {
					boolean addFlag = true;
					for (int j = 0; j < adapter.mList.size(); j++) {
						if (adapter.mList.get(j).getId().equals(mList.get(i).getId())) {
							addFlag = false;
						}
					}
					if (addFlag) {
						adapter.mList.addFirst(mList.get(i));
					}
				}
				adapter.notifyDataSetChanged();
				break;

			case 74:
				mList = (LinkedList<ModelHundredCompanies>) msg.obj;
				adapter.mList.addAll(mList);
				adapter.notifyDataSetChanged();
				// For example, a non-empty first page moves page from 1 to 2; an empty reply keeps
				// page and switches the footer to the no-more-data hint.
				if (mList != null && mList.size() > 0) {
					page += 1;
					xListView.setFooterHintText("查看更多");
				} else {
					xListView.setFooterHintText("没有更多数据");
				}
				SimpleDialog.cancelLoadingHintDialog();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Failures while building or queueing the request are printed and swallowed, so the list
	 * simply stays as it was.
	 */
	private void NetRequest(int page) {
		VolleyNetRequest netRequest = new VolleyNetRequest();
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
		try {
			String url = "http://jobs-api.example/app.php/app_job/getcompanys?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("istop", "1");
			builder.appendQueryParameter("page", page + "");
			netRequest.makeHttpRequest(builder.toString(), 74, mHandler, TAG,
					mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always asks for page 1 and replies with code 73, so refresh never changes page.
	 */
	private void NetRequestRefresh() {
		VolleyNetRequest netRequest = new VolleyNetRequest();
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
		try {
			String url = "http://jobs-api.example/app.php/app_job/getcompanys?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("istop", "1");
			builder.appendQueryParameter("page", "1");
			netRequest.makeHttpRequest(builder.toString(), 73, mHandler, TAG,
					mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		// The pull states are cleared immediately after queueing, not when the reply arrives, and
		// the footer is reset to 查看更多 at that moment.
		NetRequestRefresh();
		onLoad();
	}

	@Override
	public void onLoadMore() {
		NetRequest(page);
		onLoad();
	}

	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("刚刚");
		xListView.setFooterHintText("查看更多");
	}
}
