/*
 * Shows a paged job list, fetched with ztype=3, in an XListView that supports pull-to-refresh and
 * load-more. initData shows a loading dialog, requests page 1 and binds the adapter. Replies come
 * back to mHandler: code 84 appends a page and advances the page counter, and code 83 merges
 * refreshed items at the top, skipping ids already listed. Both item taps and the adapter's click
 * listener open JobDetailsInfoActivity with the tapped ModelGetJob.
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
import android.widget.ImageView;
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
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class TempJobActivity extends BaseActivity  implements View.OnClickListener, XListView.IXListViewListener{

	private ImageView ivBack;
	
	private XListView xListView;
	private AdapterCommonTempAndNearbyAndFullTime adapter;
	
	/**
	 * After the first reply, this holds the latest reply list. The rows shown are those in
	 * adapter.mList.
	 */
	private LinkedList<ModelGetJob> mList;
	
	private String TAG = "TempJobActivity";
	
	/**
	 * The next page for load-more. It advances only on a non-empty code-84 reply. For example, a
	 * first page with items sets it to 2, so the next load-more asks for page 2.
	 */
	private int page = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_temp_job);
		
		initView();
		initData();
	}
	private void initView() {
		xListView = (XListView) findViewById(R.id.xlv_temp_job);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);

		findViewById(R.id.iv_common_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void initData() {
		//网络等待弹窗
		SimpleDialog.showLoadingHintDialog(this);
		
		// Cancels the dialog after 2000 ms whether or not a reply has come. A code-84 reply also
		// cancels it.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				/**
				 * 取消加载弹窗
				 */
				SimpleDialog.cancelLoadingHintDialog();
			}
		}, 2000);
		
		// Only warns. The request below is sent regardless.
		if(!CommonUtils.isNetWorkConnected(this)){
			Toast.makeText(this, "当前无网络！", Toast.LENGTH_SHORT).show();
		}
		
		NetRequestGetTempJobs(1);
		
		mList = new LinkedList<ModelGetJob>();
		adapter = new AdapterCommonTempAndNearbyAndFullTime(mList ,onClick ,this);
		xListView.setAdapter(adapter);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// Position 0 is the list header, so row n maps to adapter item n-1.
				if(position != 0) {
					String companyName = adapter.mList.get(position - 1).getCompanyName();
					if(companyName.length() > 6){
						companyName = companyName.substring(0,6);
					}
					Intent intent = new Intent();
					intent.setClass(TempJobActivity.this, JobDetailsInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("modelGetJob", adapter.mList.get(position - 1));
					intent.putExtras(bundle);
					startActivity(intent);					
				}
			}
		});
		
		xListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returns false so the list still handles the touch. With fewer than 6 items, the
				// footer shows the no-more-data hint.
				if(adapter.mList.size() < 6){
					xListView.setFooterHintText("没有更多数据");
				}
				return false;
			}
		});
	}
	
	/**
	 * 获取兼职信息
	 */
	private void NetRequestGetTempJobs(int page) {
		// Builds the same URL as the refresh method below. The two differ only in message code: 84
		// makes the handler append, 83 makes it merge.
		VolleyNetRequest netRequest = new VolleyNetRequest();
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
	
		try {
			String url = "http://api.example/app.php/app_job/getjobs?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("ztype", "3");
			builder.appendQueryParameter("page", page + "");
			
			String strUrl = builder.toString();
			netRequest.makeHttpRequest(strUrl, 84, mHandler, TAG, mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 网络请求   刷新兼职信息
	 */
	private void NetRequestRefreshGetTempJobs(int page){
		VolleyNetRequest netRequest = new VolleyNetRequest();
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
		 
		try {
			String url = "http://api.example/app.php/app_job/getjobs?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("ztype", "3");
			builder.appendQueryParameter("page", page + "");
			
			String strUrl = builder.toString();
			netRequest.makeHttpRequest(strUrl, 83, mHandler, TAG, mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 83:
				mList = (LinkedList<ModelGetJob>) msg.obj;
				//去除旧的 重复数据 并把 新加的数据 放到adapter 的mList 中
				for (int i = mList.size() - 1; i >= 0; i--) {
					boolean addFlag = true;
					for (int j = 0; j < adapter.mList.size(); j++) {
						if(adapter.mList.get(j).getId().equals(mList.get(i).getId())){
							addFlag = false;
						} 
					}
					if(addFlag) {
						adapter.mList.addFirst(mList.get(i));
					}
				}
				adapter.notifyDataSetChanged();
				
				break;
			case 84:
				//成功获取信息
				
				mList = (LinkedList<ModelGetJob>) msg.obj;
				// Appends the reply before checking it. An empty reply leaves page unchanged and
				// sets the no-more-data hint.
				adapter.mList.addAll(mList);
				adapter.notifyDataSetChanged();
				if(mList != null && mList.size()>0){
					page ++ ;
					xListView.setFooterHintText("查看更多");
				} else {
					xListView.setFooterHintText("没有更多数据");
				}
				/**
				 * 取消加载弹窗
				 */
				SimpleDialog.cancelLoadingHintDialog();
				break;
			default:
				break;
			}
		};
	};
	
	
	/**
	 * Passed to the adapter. The clicked view's tag must hold a ModelGetJob, because it is cast
	 * without a check.
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ModelGetJob mModelGetJob = (ModelGetJob) v.getTag();
			String companyName = mModelGetJob.getCompanyName();
			if(companyName.length() > 6){
				companyName = companyName.substring(0,6);
			}
			Intent intent = new Intent();
			intent.setClass(TempJobActivity.this, JobDetailsInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("modelGetJob", mModelGetJob);
			intent.putExtras(bundle);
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
		// Refresh always asks for page 1 under code 83 and leaves the page counter as it is.
		NetRequestRefreshGetTempJobs(1);
		// Stops the indicators as soon as the request is sent, not when the reply arrives.
		onLoad();
	}
	@Override
	public void onLoadMore() {
		NetRequestGetTempJobs(page);
		onLoad();
	}
	
	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("刚刚");
		// Resets the footer hint. A later code-84 reply may replace it with the no-more-data hint.
		xListView.setFooterHintText("查看更多");
	}
}
