/*
 * Shows the interview notices for the saved account and resume id, fetched in one request and
 * handed to the adapter by mHandler. Opening the screen resets the stored unread count to 0 before
 * the request is sent. Tapping a notice shows its content in a SimpleDialog.
 */
package com.nortevex.joinus.activity;

import android.annotation.SuppressLint;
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
import com.nortevex.joinus.adapter.AdapterMyInterviewNotice;
import com.nortevex.joinus.dialog.SimpleDialog;
import com.nortevex.joinus.model.ModelMyInterviewNotice;
import com.nortevex.joinus.net.VolleyNetRequest;
import com.nortevex.joinus.widget.XListView;

import java.util.LinkedList;

/**
 * 面试通知
 */
@SuppressLint("HandlerLeak")
public class MyInterviewNoticeActivity extends BaseActivity implements XListView.IXListViewListener {

	/**
	 * Passed with the request as its tag.
	 */
	private String TAG = "MyInterviewNoticeActivity";
	private ImageView ivBack;
	private XListView xListView;
	private LinkedList<ModelMyInterviewNotice> mList;
	private AdapterMyInterviewNotice adapter;

	/**
	 * Created on the UI thread during field initialisation, so replies are handled on the main
	 * looper.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Constant.FLAG_GET_INTERVIEW_NOTICE:// 面试通知列表
				// The reply replaces the list outright, and the adapter's field is reassigned
				// because it holds its own reference.
				mList = (LinkedList<ModelMyInterviewNotice>) msg.obj;
				adapter.mList = mList;
				adapter.notifyDataSetChanged();
				// 不分页：一次取全
				if (mList.size() == 0) {
					xListView.setFooterHintText("暂无面试通知");
				} else {
					xListView.setFooterHintText("没有更多数据");
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_interview_notice);
		ivBack = (ImageView) findViewById(R.id.iv_common_back);
		xListView = (XListView) findViewById(R.id.xlv_my_interview_notice);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Pull-up is enabled, but onLoadMore only ends the gesture, since all notices come in one
		// reply.
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);

		mList = new LinkedList<ModelMyInterviewNotice>();
		adapter = new AdapterMyInterviewNotice(mList, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The clicked view's tag is cast to ModelMyInterviewNotice, and only its content
				// is shown.
				ModelMyInterviewNotice model = (ModelMyInterviewNotice) v.getTag();
				SimpleDialog.showSimpleTextViewAndButtonDialog(MyInterviewNoticeActivity.this, model.getContent(), 16);
			}
		}, this);
		xListView.setAdapter(adapter);

		// 进入即视为已读，清除[我]页面上的未读数
		MyApplication.instance.setInterviewNoticeCount(0);
		NetRequestGetNotice();
	}

	/**
	 * 获取当前账号的面试通知
	 */
	private void NetRequestGetNotice() {
		VolleyNetRequest netRequest = new VolleyNetRequest();
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
		try {
			Uri.Builder builder = Uri.parse(Constant.URL_GET_JOB_NOTICE).buildUpon();
			// Both ids are read from preferences and are empty strings when unset.
			builder.appendQueryParameter("accountid", MyApplication.instance.getAccountId());
			builder.appendQueryParameter("userid", MyApplication.instance.getUserResumeId());
			// The reply reaches mHandler with FLAG_GET_INTERVIEW_NOTICE as msg.what.
			netRequest.makeHttpRequest(builder.toString(), Constant.FLAG_GET_INTERVIEW_NOTICE, mHandler, TAG, mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		// The request is only queued; onLoad stops the indicator at once, and the list updates
		// when the reply arrives.
		NetRequestGetNotice();
		onLoad();
	}

	@Override
	public void onLoadMore() {
		onLoad();
		// Set after onLoad so the end hint is what remains shown.
		xListView.setFooterHintText("没有更多数据");
	}

	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("刚刚");
	}
}
