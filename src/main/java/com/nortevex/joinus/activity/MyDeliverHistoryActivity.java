/*
 * Lists the delivery records for the saved account and resume id, fetched in a single request
 * through VolleyNetRequest on the shared queue. Replies arrive at mHandler, keyed by flag. The
 * record list replaces the adapter's list. A job-info reply opens JobDetailsInfoActivity with the
 * job as a serializable extra. Tapping a row reads its ModelDeliverHistory from the view tag and
 * requests that job's info.
 */
package com.nortevex.joinus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nortevex.joinus.Constant;
import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.R;
import com.nortevex.joinus.adapter.AdapterDeliverHistory;
import com.nortevex.joinus.model.ModelDeliverHistory;
import com.nortevex.joinus.model.ModelGetJob;
import com.nortevex.joinus.net.VolleyNetRequest;
import com.nortevex.joinus.widget.XListView;

import java.util.LinkedList;

/**
 * 我的投递：当前账号投递过的职位，点击查看职位详情
 */
@SuppressLint("HandlerLeak")
public class MyDeliverHistoryActivity extends BaseActivity implements XListView.IXListViewListener {

	/**
	 * Passed with each request as its tag.
	 */
	private String TAG = "MyDeliverHistoryActivity";
	private ImageView ivBack;
	private XListView xListView;
	private LinkedList<ModelDeliverHistory> mList;
	private AdapterDeliverHistory adapter;

	/**
	 * Created during field initialisation on the UI thread, so it handles messages on the main
	 * looper.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Constant.FLAG_GET_DELIVER_HISTORY:// 投递记录
				// The reply list replaces the current one rather than extending it, so a refresh
				// shows exactly what the server returned.
				mList = (LinkedList<ModelDeliverHistory>) msg.obj;
				// The adapter's own field is reassigned too, because the adapter keeps a separate
				// reference to the list.
				adapter.mList = mList;
				adapter.notifyDataSetChanged();
				// 不分页：一次取全
				if (mList.size() == 0) {
					xListView.setFooterHintText("暂无投递记录");
				} else {
					xListView.setFooterHintText("没有更多数据");
				}
				break;
			case Constant.FLAG_GET_POSITION_INFO:// 职位信息，打开职位详情
				ModelGetJob modelGetJob = (ModelGetJob) msg.obj;
				Intent intent = new Intent();
				intent.setClass(MyDeliverHistoryActivity.this, JobDetailsInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("modelGetJob", modelGetJob);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_deliver_history);
		ivBack = (ImageView) findViewById(R.id.iv_common_back);
		xListView = (XListView) findViewById(R.id.xlv_hundred_companies);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Pull-up stays enabled although nothing is paged; onLoadMore only ends the gesture and
		// shows the end hint.
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);

		mList = new LinkedList<ModelDeliverHistory>();
		adapter = new AdapterDeliverHistory(mList, onClick, this);
		xListView.setAdapter(adapter);
		NetRequestGetDeliverHistory();
	}

	/** 点击投递记录 */
	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The clicked view's tag is cast to ModelDeliverHistory, and only its job id goes into
			// the request.
			ModelDeliverHistory model = (ModelDeliverHistory) v.getTag();
			NetRequestPositionData(model.getJobid());
		}
	};

	/**
	 * 获取当前账号的投递记录
	 */
	private void NetRequestGetDeliverHistory() {
		VolleyNetRequest netRequest = new VolleyNetRequest();
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
		try {
			Uri.Builder builder = Uri.parse(Constant.URL_GET_DELIVER_RECORD).buildUpon();
			// Both ids come from preferences and are empty strings when unset; the request is
			// still sent with those empty values.
			builder.appendQueryParameter("accountid", MyApplication.instance.getAccountId());
			builder.appendQueryParameter("userid", MyApplication.instance.getUserResumeId());
			// The reply comes back asynchronously to mHandler with FLAG_GET_DELIVER_HISTORY as
			// msg.what.
			netRequest.makeHttpRequest(builder.toString(), Constant.FLAG_GET_DELIVER_HISTORY, mHandler, TAG, mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取职位信息
	 */
	private void NetRequestPositionData(String jobid) {
		VolleyNetRequest netRequest = new VolleyNetRequest();
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
		try {
			Uri.Builder builder = Uri.parse(Constant.URL_GET_POSITION_INFO).buildUpon();
			// The reply carries FLAG_GET_POSITION_INFO, which the handler turns into the detail
			// screen.
			builder.appendQueryParameter("jobid", jobid);
			netRequest.makeHttpRequest(builder.toString(), Constant.FLAG_GET_POSITION_INFO, mHandler, TAG, mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		// The request is only queued here. onLoad then ends the refresh indicator at once, and the
		// list changes later when the reply reaches the handler.
		NetRequestGetDeliverHistory();
		onLoad();
	}

	@Override
	public void onLoadMore() {
		onLoad();
		// Set after onLoad so the end hint is the text that stays visible.
		xListView.setFooterHintText("没有更多数据");
	}

	private void onLoad() {
		// Both indicators are stopped, so whichever gesture started is cleared.
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("刚刚");
	}
}
