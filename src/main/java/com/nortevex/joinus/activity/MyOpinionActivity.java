/*
 * Collects a feedback message and a contact method, then sends both to the server. It prefills the
 * contact field from the stored user cellphone. When Submit is pressed, the input is checked, and
 * the text fields plus the user and account ids are appended as query parameters to a URL. That
 * URL goes to VolleyNetRequest with FLAG_SAVE_SAY as the reply code. The reply is routed back to
 * mHandler. The screen closes 300 ms after the request is queued, without waiting for that reply.
 */
package com.nortevex.joinus.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nortevex.joinus.Constant;
import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.R;
import com.nortevex.joinus.net.VolleyNetRequest;
import com.nortevex.joinus.util.CommonUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <意见反馈>
 *
 */
public class MyOpinionActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Passed as the tag argument of every makeHttpRequest call made here.
	 */
	private String TAG = "MyOpinionActivity";
	private ImageView ivBack;
	private Button btnSubmit;
	private EditText etMyOpinion;
	private EditText etContactInformation;

	/**
	 * Receives the reply whose what equals the code given to makeHttpRequest; only FLAG_SAVE_SAY
	 * shows the success toast, and any other code is ignored.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Constant.FLAG_SAVE_SAY:
				Toast.makeText(MyOpinionActivity.this, "提交成功！",Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_opinion);
		initView();
		initData();
	}

	/**
	 * <初始化控件>
	 */
	private void initView() {
		ivBack = (ImageView) findViewById(R.id.iv_common_back);
		btnSubmit = (Button) findViewById(R.id.btn_my_opinion_submit);
		etMyOpinion = (EditText) findViewById(R.id.et_my_opinion_content);
		etContactInformation = (EditText) findViewById(R.id.et_my_opinion_contact_information);

		ivBack.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
	}

	/**
	 * <读取用户个人信息>
	 */
	private void initData() {
		String cellphone = MyApplication.instance.getUserCellphone();
		// The contact field is filled only when the stored number is longer than 10 characters,
		// e.g. an 11-digit number; anything shorter leaves the field empty for the user to type.
		if (cellphone.length() > 10) {
			etContactInformation.setText(cellphone);
		}
	}

	/**
	 * <网络请求:提交意见>
	 */
	private void NetRequestSubmitData() {
		VolleyNetRequest netRequest = new VolleyNetRequest();
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
		try {/* 定义请求的url */
			String url = "http://jobs.example/app.php/app_userinfo/savesay?";
			// appendQueryParameter percent-encodes each value, so free text with spaces or Chinese
			// characters is carried intact in the URL.
			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("userid", MyApplication.instance.getUserResumeId());
			builder.appendQueryParameter("accountid", MyApplication.instance.getAccountId());
			builder.appendQueryParameter("content", etMyOpinion.getText().toString());
			builder.appendQueryParameter("phone", etContactInformation.getText().toString());
			// The reply is delivered to mHandler with what = FLAG_SAVE_SAY.
			netRequest.makeHttpRequest(builder.toString(), Constant.FLAG_SAVE_SAY, mHandler, TAG, mVolleyQueue);
		} catch (Exception e) {
			// Any exception while building or queuing the request is only printed; the user sees
			// no message and the screen still closes.
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.iv_common_back:
			finish();
			break;
		case R.id.btn_my_opinion_submit:// 提交意见
			// Checks run in order: network, then message, then contact; the first failure shows
			// its toast and nothing is sent.
			if (!CommonUtils.isNetWorkConnected(this)) {
				Toast.makeText(this, "请检查网络设置", Toast.LENGTH_SHORT).show();;
			} else if (etMyOpinion.length() == 0) {
				Toast.makeText(this, "说点什么吧！", Toast.LENGTH_SHORT).show();;
			} else if (etContactInformation.length() == 0) {
				Toast.makeText(this, "请输入联系方式！", Toast.LENGTH_SHORT).show();;
			} else {
				NetRequestSubmitData();
				// finish() runs on the Timer's background thread 300 ms later, whether or not the
				// server has answered.
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						finish();
					}
				}, 300);
			}
			break;
		default:
			break;
		}
	}
}
