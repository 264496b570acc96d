/*
 * Edits one work-experience entry of the user's résumé and saves it to the server. When it is
 * started with a serialized model, it fills the form from that model and keeps the model's id and
 * pay id. When it is started without one, the defaults stay and the id sent is "0". Pay is picked
 * from a list dialog that reports back through mHandler, and the start and end dates come from a
 * date-picker activity through onActivityResult. Saving checks the network, validates the form in
 * checkData, sends every field as a query-string request, and lets mHandler close the screen on
 * the save code.
 */
package com.nortevex.joinus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.R;
import com.nortevex.joinus.dialog.SimpleDialog;
import com.nortevex.joinus.model.ModelCommonIdAndTitle;
import com.nortevex.joinus.model.ModelResumeWorkExperienceManagement;
import com.nortevex.joinus.net.VolleyNetRequest;
import com.nortevex.joinus.util.CommonUtils;
import com.nortevex.joinus.util.JsonParseUtil;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class ResumeWorkExperienceActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Passed to makeHttpRequest as the request tag, together with the shared Volley queue.
	 */
	private String TAG = "ResumeWorkExperienceActivity";

	private EditText etCompanyName;
	private EditText etJobName;
	private EditText etWorkContent;
	private ImageView ivBack;
	private ImageView ivEndTime;
	private ImageView ivPay;
	private ImageView ivStartTime;
	private Button btnSave;
	private TextView tvEndTime;
	private TextView tvPay;
	private TextView tvStartTime;

	/**
	 * Id of the chosen pay option. The save request sends this id, not the text shown in tvPay. It
	 * stays empty until a model or the pay dialog sets it.
	 */
	private String payId = "";
	/**
	 * Id of the entry being edited, sent as the "id" parameter. It stays "0" when the screen opens
	 * without a model.
	 */
	private String resumeId = "0";
	/**
	 * Message code handed to the pay list dialog and matched in mHandler to read the picked
	 * option.
	 */
	private static final int payFlag = 125;
	private static final int regionFlag = 111;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_work_experience);

		// initView must run first, because initData writes into the views it looks up.
		initView();
		initData();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.iv_common_back);

		ivEndTime = (ImageView) findViewById(R.id.iv_resume_work_experience_end_time);
		ivPay = (ImageView) findViewById(R.id.iv_resume_work_experience_pay);
		ivStartTime = (ImageView) findViewById(R.id.iv_resume_work_experience_start_time);
		btnSave = (Button) findViewById(R.id.btn_resume_work_experience_save);

		etCompanyName = (EditText) findViewById(R.id.et_resume_work_experience_company_name);
		etJobName = (EditText) findViewById(R.id.et_resume_work_experience_job_name);
		etWorkContent = (EditText) findViewById(R.id.et_resume_work_experience_job_content);

		tvEndTime = (TextView) findViewById(R.id.tv_resume_work_experience_end_time);
		tvPay = (TextView) findViewById(R.id.tv_resume_work_experience_pay);
		tvStartTime = (TextView) findViewById(R.id.tv_resume_work_experience_start_time);

		tvPay.setOnClickListener(this);
		ivPay.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		ivEndTime.setOnClickListener(this);
		ivStartTime.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		tvEndTime.setOnClickListener(this);
		tvStartTime.setOnClickListener(this);

	}

	private void initData() {
		/**
		 * 获取上一个界面传过来的数据(工作经验信息)
		 * 
		 */
		try {
			// getSerializableExtra returns null when the list screen's add button opened this
			// screen. The first getter call then throws, and the catch leaves payId, resumeId and
			// the form at their defaults.
			ModelResumeWorkExperienceManagement model = (ModelResumeWorkExperienceManagement) getIntent()
					.getSerializableExtra("workExperienceModel");
			payId = model.getPayId();
			resumeId = model.getId();
			etCompanyName.setText(model.getCompanyName());
			etJobName.setText(model.getPosition());
			etWorkContent.setText(model.getContent());
			tvPay.setText(model.getPay());

			// The stored time is split at the first "~". For "2015-03-01~2016-05-01" the index is
			// 10, so start is "2015-03-01" and end is "2016-05-01". With no "~" the index is -1
			// and substring throws, so the date views stay empty while the values set above are
			// kept.
			int index = model.getTime().indexOf("~");
			String startTime = model.getTime().substring(0, index);
			String endTime = model.getTime().substring(index + 1,
					model.getTime().length());
			tvStartTime.setText(startTime);
			tvEndTime.setText(endTime.trim());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created during field initialisation on the main thread, so its messages run there and may
	 * touch views directly.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// Takes the option picked in the pay dialog. The id goes to payId for the request, and
			// the text goes to tvPay for display and for the empty check in checkData.
			case payFlag:
				try {
					ModelCommonIdAndTitle model = (ModelCommonIdAndTitle) msg.obj;
					payId = model.getId();
					tvPay.setText(model.getText());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			// 88 is the code given to makeHttpRequest for the save. Here the loading dialog is
			// dismissed and the screen finishes, returning to whichever activity started it.
			case 88:
				SimpleDialog.cancelLoadingHintDialog();
				Toast.makeText(ResumeWorkExperienceActivity.this, "保存成功", Toast.LENGTH_SHORT)
						.show();
				finish();
				break;

			// On -88 the dialog is dismissed but the screen stays open with its input, so the user
			// can save again.
			case -88:
				SimpleDialog.cancelLoadingHintDialog();
				Toast.makeText(ResumeWorkExperienceActivity.this, "保存失败", Toast.LENGTH_SHORT)
						.show();
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Request codes for the date picker. onActivityResult compares against them to choose which
	 * date view receives the returned date.
	 */
	private int FLAG_START_TIME = 11;
	private int FLAG_END_TIME = 12;

	/*
	 * 当intent有返回值时调用接口方法
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result other than RESULT_OK, such as a dismissed picker, leaves both date texts
		// unchanged.
		if (requestCode == FLAG_START_TIME && resultCode == RESULT_OK) {
			String birthday = data.getStringExtra("birthday");
			tvStartTime.setText(birthday);
		} else if (requestCode == FLAG_END_TIME && resultCode == RESULT_OK) {
			String birthday = data.getStringExtra("birthday");
			tvEndTime.setText(birthday);
		}
	}

	/*
	 * 弹出生日Dialog
	 */
	private void showBirthday(int requestCode) {
		// Launches the date-picker activity for a result. The chosen date comes back in its
		// "birthday" extra under the same request code.
		Intent intent = new Intent();
		intent.setClass(this, DialogBirthdayActivity.class);
		intent.putExtra("activity", "ResumeBaseInfosActivity");
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 网络请求保存工作经验数据
	 */
	private void NetRequestWorkExperienceData() {

		VolleyNetRequest netRequest = new VolleyNetRequest();
		// 共用的VolleyQueue
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;

		// 保存数据的Url
		try {
			String url = "https://shangban.example/app.php/app_userinfo/saveoldjob?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			// Each value is appended as a URL-encoded query parameter. Pay is sent as its id, and
			// dates are sent exactly as the text shown.
			builder.appendQueryParameter("id", resumeId);
			builder.appendQueryParameter("userid",
					MyApplication.instance.getUserResumeId());
			builder.appendQueryParameter("accountid",
					MyApplication.instance.getAccountId());
			builder.appendQueryParameter("companyname", etCompanyName.getText()
					.toString());
			builder.appendQueryParameter("zhiwei", etJobName.getText()
					.toString());
			builder.appendQueryParameter("xinzi", payId);
			builder.appendQueryParameter("ruzhi", tvStartTime.getText()
					.toString());
			builder.appendQueryParameter("lizhi", tvEndTime.getText()
					.toString());
			builder.appendQueryParameter("neirong", etWorkContent.getText()
					.toString());
			// Passes 88 and mHandler, the code and handler whose case 88 completes the save. Any
			// exception while building the request is only printed.
			netRequest.makeHttpRequest(builder.toString(), 88, mHandler, TAG,
					mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 对用户输入的数据进行检查，确保输入的内容是符合要求的。
	 */
	private boolean checkData() {
		// Checks fields in a fixed order and stops at the first problem with a toast. flag becomes
		// true only when every check passes.
		boolean flag = false;
		if (etCompanyName.getText().toString().length() == 0) {
			Toast.makeText(ResumeWorkExperienceActivity.this, "请输入公司名称", Toast.LENGTH_SHORT).show();
		} else if (etJobName.getText().toString().length() == 0) {
			Toast.makeText(ResumeWorkExperienceActivity.this, "请输入职位名称", Toast.LENGTH_SHORT).show();
		} else if (tvPay.getText().toString().length() == 0) {
			Toast.makeText(ResumeWorkExperienceActivity.this, "请输入薪资待遇", Toast.LENGTH_SHORT).show();
		} else if (tvStartTime.getText().toString().length() == 0) {
			Toast.makeText(ResumeWorkExperienceActivity.this, "请选择开始时间", Toast.LENGTH_SHORT)
					.show();
		} else if (tvEndTime.getText().toString().length() == 0) {
			Toast.makeText(ResumeWorkExperienceActivity.this, "请选择结束时间", Toast.LENGTH_SHORT)
					.show();
		} else {
			// 检查结束时间是否符合要求
			try {
				SimpleDateFormat birthFormat = new SimpleDateFormat(
						"yyyy-MM-dd");
				String startTimeStr = tvStartTime.getText().toString();
				String endTimeStr = tvEndTime.getText().toString();
				// Both dates are parsed as yyyy-MM-dd and compared in milliseconds. Equal dates
				// are rejected as well, for example 2016-05-01 to 2016-05-01. If either text fails
				// to parse, the exception is printed and the order check is skipped.
				long startTime = birthFormat.parse(startTimeStr).getTime();
				long endTime = birthFormat.parse(endTimeStr).getTime();
				if (endTime <= startTime) {
					Toast.makeText(ResumeWorkExperienceActivity.this,
							"工作结束时间必须大于开始时间", Toast.LENGTH_SHORT).show();
					return flag;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Work content is checked only after the dates, so a bad date order is reported first.
			if (etWorkContent.getText().toString().length() == 0) {
				Toast.makeText(ResumeWorkExperienceActivity.this, "请输入您的工作信息",
						Toast.LENGTH_SHORT).show();
			} else {
				flag = true;
			}
		}
		return flag;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.iv_common_back:
			finish();
			break;

		case R.id.tv_resume_work_experience_pay:
		case R.id.iv_resume_work_experience_pay:
			try {
				// The pay options are parsed from the application's cached common data each time
				// the list is opened. A parse error is printed and no dialog appears.
				LinkedList<ModelCommonIdAndTitle> mList = JsonParseUtil
						.payJsonParse(MyApplication.instance.getCommonData());
				SimpleDialog.showListViewSimpleDialog(
						ResumeWorkExperienceActivity.this, mHandler, mList,
						payFlag);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		// 开始时间
		case R.id.tv_resume_work_experience_start_time:
		case R.id.iv_resume_work_experience_start_time:
			showBirthday(FLAG_START_TIME);
			break;

		// 结束时间
		case R.id.tv_resume_work_experience_end_time:
		case R.id.iv_resume_work_experience_end_time:
			showBirthday(FLAG_END_TIME);
			break;

		case R.id.btn_resume_work_experience_save:
			// The network is checked before validation, so an offline user sees only the network
			// toast.
			if (CommonUtils.isNetWorkConnected(ResumeWorkExperienceActivity.this)) {
				if (checkData()) {
					NetRequestWorkExperienceData();
					SimpleDialog.showLoadingHintDialog(this);
					// The timer dismisses the loading dialog after 4000 ms whether or not the save
					// has replied. It then cancels itself so its background thread ends.
					Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							SimpleDialog.cancelLoadingHintDialog();
							timer.cancel();
						}
					}, 4000);
				}
			} else {
				Toast.makeText(ResumeWorkExperienceActivity.this, "请检查网络是否正常", Toast.LENGTH_SHORT)
						.show();
			}
			break;

		default:
			break;
		}
	}
}
