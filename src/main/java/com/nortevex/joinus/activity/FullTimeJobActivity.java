/*
 * Lists full-time jobs (ztype=1) in a pull-to-refresh, load-more XListView. Requests go through
 * VolleyNetRequest on the shared queue and reply to mHandler with a code chosen by the sender: 82
 * appends a page and advances page, and 81 merges page 1 at the front, skipping ids already shown.
 * The adapter's own mList is what is displayed; the activity's mList field only holds the latest
 * reply. Row taps and the adapter's click target both open JobDetailsInfoActivity with the job as
 * a serializable extra.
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
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({ "HandlerLeak", "HandlerLeak" })
public class FullTimeJobActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private String TAG = FullTimeJobActivity.class.getSimpleName();

	private XListView xListView;
	private LinkedList<ModelGetJob> mList;
	private AdapterCommonTempAndNearbyAndFullTime adapter;
	// Next page for load-more to request; starts at 1 and grows by one only when a load-more reply
	// carries at least one job.
	private int page = 1; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_time_job);
		initView();
		initData();
	}

	private void initView() {
		xListView = (XListView) findViewById(R.id.xlv_full_time_job);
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

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	private void initData() {
		SimpleDialog.showLoadingHintDialog(this);
		// The loading dialog is dismissed after 2 seconds on the timer's own thread, whether or
		// not data has arrived; a load-more reply also dismisses it.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				SimpleDialog.cancelLoadingHintDialog();
			}
		}, 2000);
		if (!CommonUtils.isNetWorkConnected(FullTimeJobActivity.this)) {
			Toast.makeText(FullTimeJobActivity.this, "当前无网络！", Toast.LENGTH_SHORT)
					.show();
		}
		// The first page goes out with the load-more code 82, so its jobs are appended and page
		// moves to 2 when the reply is not empty.
		NetRequestGetFullTimeJobs(1);
		mList = new LinkedList<ModelGetJob>();
		adapter = new AdapterCommonTempAndNearbyAndFullTime(mList, onClick,
				this);
		xListView.setAdapter(adapter);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row 0 is the list header, so data rows are shifted by one: tapping position 3
				// opens adapter.mList.get(2).
				if (position != 0) {

					String companyName = adapter.mList.get(position - 1)
							.getCompanyName();
					companyName = companyName.length() > 6 ? companyName
							.substring(0, 6) : companyName;

					Intent intent = new Intent();
					intent.setClass(FullTimeJobActivity.this,
							JobDetailsInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("modelGetJob",
							adapter.mList.get(position - 1));
					intent.putExtras(bundle);
					startActivity(intent);

				}
			}
		});
		xListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// With fewer than 6 rows, any touch switches the footer to the no-more-data hint;
				// returning false lets the list still scroll and click as usual.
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

	// Handed to the adapter; reads the ModelGetJob stored as the clicked view's tag and opens the
	// same details screen as a row tap.
	private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ModelGetJob model = (ModelGetJob) v.getTag();
			String companyName = model.getCompanyName();
			companyName = companyName.length() > 6 ? companyName.substring(0, 6)
					: companyName;

			Intent intent = new Intent();
			intent.setClass(FullTimeJobActivity.this,
					JobDetailsInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("modelGetJob", model);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Refresh reply: new rows are put at the front so the newest show first.
			case 81:
				mList = (LinkedList<ModelGetJob>) msg.obj;

				// Walking the reply backwards while adding at the front keeps its order: reply [A,
				// B, C] with B already listed adds C, then A, giving [A, C, old rows].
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

			case 82:
				mList = (LinkedList<ModelGetJob>) msg.obj;
				adapter.mList.addAll(mList);
				adapter.notifyDataSetChanged();
				// A non-empty reply advances page so the next load-more asks for the following
				// page; an empty one leaves page unchanged and shows the no-more-data hint.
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

	// Any exception while building or queueing the request is printed and dropped, leaving the
	// list unchanged.
	private void NetRequestGetFullTimeJobs(int page) {
		VolleyNetRequest netRequest = new VolleyNetRequest();
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
		try {
			String url = "http://jobs-api.example/app.php/app_job/getjobs?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("ztype", "1");
			builder.appendQueryParameter("page", page + "");
			netRequest.makeHttpRequest(builder.toString(), 82, mHandler, TAG,
					mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Same request as the load-more one, but it replies with code 81 so the results are merged at
	// the front.
	private void NetRequestRefreshGetFullTimeJobs(int page) {
		VolleyNetRequest netRequest = new VolleyNetRequest();
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
		try {
			String url = "http://jobs-api.example/app.php/app_job/getjobs?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("ztype", "1");
			builder.appendQueryParameter("page", page + "");
			netRequest.makeHttpRequest(builder.toString(), 81, mHandler, TAG,
					mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		// onLoad runs right after the request is queued, so the pull animations stop and the
		// footer reads 查看更多 before any reply arrives; a later load-more reply may replace that
		// hint.
		NetRequestRefreshGetFullTimeJobs(1);
		onLoad();
	}

	@Override
	public void onLoadMore() {
		NetRequestGetFullTimeJobs(page);
		onLoad();
	}

	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("刚刚");
		xListView.setFooterHintText("查看更多");
	}

}
