/*
 * Lists nearby jobs in a pull-to-refresh, load-more XListView, using the user's stored location
 * and a page number as query parameters. Two request methods build the same URL and differ only in
 * the reply code they pass to VolleyNetRequest. Code 80 (initial load and load more) appends rows
 * and advances page. Code 79 (refresh) inserts at the top only rows whose id is not already shown.
 * Both handler branches mutate adapter.mList, which is the list the adapter displays. Tapping a
 * row or a tagged view opens JobDetailsInfoActivity with the job model as a Serializable extra.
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
import com.nortevex.joinus.adapter.AdapterCommonTempAndNearbyAndFullTime;
import com.nortevex.joinus.dialog.SimpleDialog;
import com.nortevex.joinus.model.ModelGetJob;
import com.nortevex.joinus.net.VolleyNetRequest;
import com.nortevex.joinus.util.CommonUtils;
import com.nortevex.joinus.widget.XListView;

import java.util.LinkedList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <附近的工作API>
 * 
 */
@SuppressLint("HandlerLeak")
public class NearbyJobActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	private String TAG = "NearbyJobActivity";
	/**
	 * Next page for load more; starts at 1 and grows only when a code-80 reply has items, so after
	 * a non-empty first load it is 2.
	 */
	private int page = 1;
	private XListView xListView;
	/**
	 * Holds the latest reply list; it starts as the adapter's list, but once a reply reassigns it,
	 * the rows on screen live only in adapter.mList.
	 */
	private LinkedList<ModelGetJob> mList;
	private AdapterCommonTempAndNearbyAndFullTime adapter;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Refresh merge: the reply is walked from last to first, and each unseen id is added
			// at the front, which keeps reply order; e.g. reply [A,B,C] onto [B,X] gives [C,B,X],
			// then B is skipped, then [A,C,B,X].
			case 79:
				mList = (LinkedList<ModelGetJob>) msg.obj;
				for (int i = mList.size() - 1; i >= 0; i--) {
					// 定义一个boolean值，用来表示list中是否已有该数据
					boolean flag = true;
					// Linear scan comparing ids with equals(); the flag stays true only if no
					// shown row has the same id.
					for (int j = 0; j < adapter.mList.size(); j++) {
						if (adapter.mList.get(j).getId().equals(mList.get(i).getId())) {
							flag = false;
						}
					}
					// 如果在刷新的时候自己看过了一些数据，就不用add了（避免重复）
					if (flag) {
						adapter.mList.addFirst(mList.get(i));
					}
				}
				adapter.notifyDataSetChanged();
				break;
			// Load more: every reply row is appended without a duplicate check. An empty reply
			// leaves page unchanged and sets the footer to "no more data". The loading dialog is
			// dismissed here as well.
			case 80:
				mList = (LinkedList<ModelGetJob>) msg.obj;
				adapter.mList.addAll(mList);
				adapter.notifyDataSetChanged();
				if (mList != null && mList.size() > 0) {
					page++;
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
	 * Handles clicks on views whose tag is a ModelGetJob; this listener is passed to the adapter
	 * and opens the detail screen with the model under "modelGetJob".
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			ModelGetJob model = (ModelGetJob) v.getTag();
			String shorterCompanyName = model.getCompanyName();
			if (shorterCompanyName.length() > 6) {
                shorterCompanyName = shorterCompanyName.substring(0, 6);
			}
			Intent intent = new Intent();
            intent.setClass(NearbyJobActivity.this, JobDetailsInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("modelGetJob", model); // 传递实例对象：Serializable型
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_job);
		initView();
		initData();
	}

	/**
	 * <初始化控件>
	 */
	private void initView() {
		xListView = (XListView) findViewById(R.id.xlv_hundred_companies);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		findViewById(R.id.iv_common_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				finish();
			}
		});
	}

	/**
	 * <初始化数据>
	 */
	private void initData() {
		// The loading dialog closes after 2 s or on the first code-80 reply, whichever comes
		// first.
		SimpleDialog.showLoadingHintDialog(NearbyJobActivity.this);
		// 加载提示视窗设为2秒自动消失
		Timer mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				SimpleDialog.cancelLoadingHintDialog();
			}
		}, 2000);
		// Being offline only shows a toast; the first page is still requested.
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, "当前无网络！", Toast.LENGTH_SHORT).show();;
		}
		NetRequestGetNearbyJobs(1);
		mList = new LinkedList<ModelGetJob>();
		adapter = new AdapterCommonTempAndNearbyAndFullTime(mList, onClick, this);
		xListView.setAdapter(adapter);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> arg0, final View view, final int position, final long arg3) {
				// Row indexes are offset by one because position 0 is the list header, so position
				// 3 maps to adapter.mList index 2.
				if (position != 0) { // position 0 为列表头部
					String shorterCompanyName = adapter.mList.get(position - 1).getCompanyName();
					if (shorterCompanyName.length() > 6) {
                        shorterCompanyName = shorterCompanyName.substring(0, 6);
					}
					Intent intent = new Intent();
                    intent.setClass(NearbyJobActivity.this, JobDetailsInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("modelGetJob", adapter.mList.get(position - 1)); // 传递实例对象：Serializable型
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		xListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				// On any touch with fewer than 6 rows, the footer reads "no more data"; returning
				// false lets the list still handle scrolling.
				if (adapter.mList.size() < 6) { // 列表数据少于6条时，提示没有更多数据
					xListView.setFooterHintText("没有更多数据");
				}
				return false;
			}
		});
	}

	/**
	 * <网络请求：获取附近职位信息API（分页请求，用于加载更多），此处得lontitude而不是lontituede。>
	 */
	private void NetRequestGetNearbyJobs(final int page) {
		VolleyNetRequest netRequest = new VolleyNetRequest();
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
		try {/* 定义请求的url */
			String url = "http://jobs.example/app.php/app_job/getjobs?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			Map<String, String> map = MyApplication.instance.getUserLocation();
			// The "latitude" value is sent as mapx and the "lontitude" value as mapy.
			String latitude = map.get("latitude"); // x坐标
			String lontitude = map.get("lontitude"); // y坐标
			builder.appendQueryParameter("mapx", latitude);
			builder.appendQueryParameter("mapy", lontitude);
			// The page number is sent as a decimal string; the method parameter shadows the page
			// field.
			builder.appendQueryParameter("page", page + "");
			netRequest.makeHttpRequest(builder.toString(), 80, mHandler, TAG, mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * <网络请求：获取附近职位信息API（刷新列表）>
	 */
	private void NetRequestRefreshGetNearbyJobs(final int page) {
		VolleyNetRequest netRequest = new VolleyNetRequest();
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
		try {/* 定义请求的url */
			String url = "http://jobs.example/app.php/app_job/getjobs?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			Map<String, String> map = MyApplication.instance.getUserLocation();
			String latitude = map.get("latitude"); // x坐标
			String lontitude = map.get("lontitude"); // y坐标
			builder.appendQueryParameter("mapx", latitude);
			builder.appendQueryParameter("mapy", lontitude);
			builder.appendQueryParameter("page", page + "");
			netRequest.makeHttpRequest(builder.toString(), 79, mHandler, TAG, mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(final View v) {
	}

	@Override
	public void onRefresh() {
		// Refresh always asks for page 1 and does not reset page; onLoad stops the spinners at
		// once, before any reply arrives.
		NetRequestRefreshGetNearbyJobs(1);
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// Requests the current page; page only advances when this request's non-empty reply
		// arrives.
		NetRequestGetNearbyJobs(page);
		onLoad();
	}

	/**
	 * <停止刷新和加载，重置列表状态>
	 */
	private void onLoad() {
		// Resets the footer to "查看更多"; a later code-80 reply can overwrite it with "no more data".
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("刚刚");
		xListView.setFooterHintText("查看更多");
	}
}
