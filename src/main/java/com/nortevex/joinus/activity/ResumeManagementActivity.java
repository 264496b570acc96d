/*
 * Shows the user's resume settings and links to the resume's section editors. initData copies
 * three on/off flags kept in MyApplication.instance into three toggle images. onClick flips a
 * flag, repaints its image at once, then queues a request through VolleyNetRequest on the shared
 * MyApplication.mVolleyQueue, passing mHandler and a message code. mHandler reacts only to code
 * 91, from the job-status toggle, so the other two toggles show no confirmation. Every other
 * clickable row, arrow and label starts the matching editor activity, and the button starts the
 * preview.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.R;
import com.nortevex.joinus.net.VolleyNetRequest;
import com.nortevex.joinus.util.CommonUtils;

/**
 * 简历管理
 */

@SuppressLint("HandlerLeak")
public class ResumeManagementActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * ivReceiveHint, ivResumeDeliveryHint and ivResumeUpdateHint are toggles whose background
	 * drawable shows the current flag; the other hint images are row arrows that open an editor.
	 */
	private ImageView ivBack, ivReceiveHint, ivBaseInfosHint, ivJobIntensionHint, ivWorkExperienceHint,
			ivEducationExperienceHint, ivMyFeatureHint, ivResumeDeliveryHint, ivResumeUpdateHint;

	/**
	 * The three hint labels toggle the same flag as their image, and each section label opens the
	 * same editor as its row.
	 */
	private TextView tvResumeDeliveryHint, tvResumeUpdateHint, tvRecevieHint, tvBaseInfos, tvJobIntension,
			tvWorkExperience, tvEducationExperience, tvMyFeature;

	private Button btnPreview;

	private RelativeLayout rlayoutBaseInfos, rlayoutJobIntension, rlayoutWorkExperience, rlayoutEducationExperience,

	rlayoutMyFeature;

	/**
	 * Passed to makeHttpRequest with every request this screen sends.
	 */
	private String TAG = "ResumeManagementActivity";

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, which is
	 * the main thread, so the toasts below run on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Code 91 is the one NetRequestSetJobStatus passes. onClick flipped the flag before
			// sending, so true here means receiving was just turned on and false means it was just
			// turned off.
			case 91:
				if (MyApplication.instance.getReceiveJobInfos()) {
					Toast.makeText(ResumeManagementActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ResumeManagementActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
				}
				break;
			// Codes 63 and 62, from the delivery and refresh requests, fall through here with no
			// feedback.
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_management);
		// initView must run first: initData sets backgrounds on views that initView looks up.
		initView();
		initData();
	}

	/**
	 * Registers this activity as the listener for every row, arrow and label, so onClick routes
	 * purely by view id; an arrow or label shares its case with its row.
	 */
	private void initView() {

		ivBack = (ImageView) findViewById(R.id.iv_common_back);

		btnPreview = (Button) findViewById(R.id.btn_resume_management_preview);

		rlayoutBaseInfos = (RelativeLayout) findViewById(R.id.rlayout_resume_management_base_info);
		rlayoutJobIntension = (RelativeLayout) findViewById(R.id.rlayout_resume_management_job_intension);
		rlayoutWorkExperience = (RelativeLayout) findViewById(R.id.rlayout_resume_management_work_experience);
		rlayoutEducationExperience = (RelativeLayout) findViewById(R.id.rlayout_resume_management_education_experience);
		rlayoutMyFeature = (RelativeLayout) findViewById(R.id.rlayout_resume_management_my_feature);

		ivReceiveHint = (ImageView) findViewById(R.id.iv_resume_management_hint);
		ivBaseInfosHint = (ImageView) findViewById(R.id.iv_resume_management_base_info_right);
		ivJobIntensionHint = (ImageView) findViewById(R.id.iv_resume_management_job_intension_right);
		ivWorkExperienceHint = (ImageView) findViewById(R.id.iv_resume_management_work_experience_right);
		ivEducationExperienceHint = (ImageView) findViewById(R.id.iv_resume_management_education_experience_right);
		ivMyFeatureHint = (ImageView) findViewById(R.id.iv_resume_management_my_feature_right);

		ivResumeDeliveryHint = (ImageView) findViewById(R.id.iv_resume_delivery_hint);
		ivResumeUpdateHint = (ImageView) findViewById(R.id.iv_resume_update_hint);

		tvResumeDeliveryHint = (TextView) findViewById(R.id.tv_resume_delivery_hint);
		tvResumeUpdateHint = (TextView) findViewById(R.id.tv_resume_update_hint);
		tvRecevieHint = (TextView) findViewById(R.id.tv_resume_management_hint);
		tvBaseInfos = (TextView) findViewById(R.id.tv_resume_management_base_info_right);
		tvJobIntension = (TextView) findViewById(R.id.tv_resume_management_job_intension_right);
		tvWorkExperience = (TextView) findViewById(R.id.tv_resume_management_work_experience_right);
		tvEducationExperience = (TextView) findViewById(R.id.tv_resume_management_education_experience_right);
		tvMyFeature = (TextView) findViewById(R.id.tv_resume_management_my_feature_right);

		ivBack.setOnClickListener(this);
		btnPreview.setOnClickListener(this);

		rlayoutBaseInfos.setOnClickListener(this);
		rlayoutJobIntension.setOnClickListener(this);
		rlayoutWorkExperience.setOnClickListener(this);
		rlayoutEducationExperience.setOnClickListener(this);
		rlayoutMyFeature.setOnClickListener(this);

		ivBaseInfosHint.setOnClickListener(this);
		ivJobIntensionHint.setOnClickListener(this);
		ivWorkExperienceHint.setOnClickListener(this);
		ivEducationExperienceHint.setOnClickListener(this);
		ivMyFeatureHint.setOnClickListener(this);

		// 接受工作机会
		ivReceiveHint.setOnClickListener(this);

		// 投递简历
		ivResumeDeliveryHint.setOnClickListener(this);
		// 简历自动更新
		ivResumeUpdateHint.setOnClickListener(this);

		tvResumeDeliveryHint.setOnClickListener(this);
		tvResumeUpdateHint.setOnClickListener(this);
		tvRecevieHint.setOnClickListener(this);
		tvBaseInfos.setOnClickListener(this);
		tvJobIntension.setOnClickListener(this);
		tvWorkExperience.setOnClickListener(this);
		tvEducationExperience.setOnClickListener(this);
		tvMyFeature.setOnClickListener(this);
	}

	/**
	 * Reads only the locally kept flags and makes no network call, so the toggles show the state
	 * last stored in MyApplication.
	 */
	private void initData() {
		if (MyApplication.instance.getReceiveJobInfos()) {
			ivReceiveHint.setBackgroundResource(R.drawable.iv_select_true);
		} else {
			ivReceiveHint.setBackgroundResource(R.drawable.iv_select_false);
		}
		// 简历投递
		if (MyApplication.instance.getResumeDeliveryFlag()) {
			ivResumeDeliveryHint.setBackgroundResource(R.drawable.iv_select_true);
		} else {
			ivResumeDeliveryHint.setBackgroundResource(R.drawable.iv_select_false);
		}
		// 简历自动更新
		if (MyApplication.instance.getResumeUpdateFlag()) {
			ivResumeUpdateHint.setBackgroundResource(R.drawable.iv_select_true);
		} else {
			ivResumeUpdateHint.setBackgroundResource(R.drawable.iv_select_false);
		}
	}

	/**
	 * 设置职位状态
	 */
	private void NetRequestSetJobStatus(String status) {
		VolleyNetRequest NetRequest = new VolleyNetRequest();
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
		try {
			String url = "https://jobs.example/app.php/app_userinfo/setjobstatus?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("status", status);// 状态，1为不接受职位，0为接受职位
			builder.appendQueryParameter("accountid", MyApplication.instance.getAccountId());
			builder.appendQueryParameter("userid", MyApplication.instance.getUserResumeId());
			NetRequest.makeHttpRequest(builder.toString(), 91, mHandler, TAG, mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置简历投递状态
	 */
	private void NetRequestSetResumeDeliverStatus(String isautodo) {
		VolleyNetRequest NetRequest = new VolleyNetRequest();
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
		try {
			String url = "https://jobs.example/app.php/app_userinfo/saveuserinfo?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("isautodo", isautodo);// 1是开启，0是关闭
			builder.appendQueryParameter("accountid", MyApplication.instance.getAccountId());
			builder.appendQueryParameter("userid", MyApplication.instance.getUserResumeId());
			NetRequest.makeHttpRequest(builder.toString(), 63, mHandler, TAG, mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置简历更新状态
	 */
	private void NetRequestSetResumeRefreshStatus(String isautorefresh) {
		VolleyNetRequest NetRequest = new VolleyNetRequest();
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
		try {
			String url = "https://jobs.example/app.php/app_userinfo/saveuserinfo?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("isautorefresh", isautorefresh);// 1是开启，0是关闭
			builder.appendQueryParameter("accountid", MyApplication.instance.getAccountId());
			builder.appendQueryParameter("userid", MyApplication.instance.getUserResumeId());
			NetRequest.makeHttpRequest(builder.toString(), 62, mHandler, TAG, mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_common_back:
			finish();
			break;

		case R.id.iv_resume_delivery_hint:
		case R.id.tv_resume_delivery_hint:
			// The order is flag, then image, then request. Unlike the job-status case there is no
			// connectivity check here, so the local flag flips even when offline.
			if (MyApplication.instance.getResumeDeliveryFlag()) {
				MyApplication.instance.setResumeDeliveryFlag(false);
				ivResumeDeliveryHint.setBackgroundResource(R.drawable.iv_select_false);
				NetRequestSetResumeDeliverStatus("0");
			} else {
				MyApplication.instance.setResumeDeliveryFlag(true);
				ivResumeDeliveryHint.setBackgroundResource(R.drawable.iv_select_true);
				NetRequestSetResumeDeliverStatus("1");
			}
			break;
		case R.id.iv_resume_update_hint:
		case R.id.tv_resume_update_hint:
			if (MyApplication.instance.getResumeUpdateFlag()) {
				MyApplication.instance.setResumeUpdateFlag(false);
				ivResumeUpdateHint.setBackgroundResource(R.drawable.iv_select_false);
				NetRequestSetResumeRefreshStatus("0");
			} else {
				MyApplication.instance.setResumeUpdateFlag(true);
				ivResumeUpdateHint.setBackgroundResource(R.drawable.iv_select_true);
				NetRequestSetResumeRefreshStatus("1");
			}
			break;
		case R.id.iv_resume_management_hint:
		case R.id.tv_resume_management_hint:
			// Breaking out before the flag changes leaves both the stored state and the image as
			// they were.
			if (!CommonUtils.isNetWorkConnected(this)) {
				Toast.makeText(this, "当前无网络", Toast.LENGTH_SHORT).show();
				break;
			}
			// For example, with the flag true: it becomes false, the image turns unselected and
			// status "1" is sent. When code 91 arrives, the handler reads false and shows the
			// cancel toast.
			if (MyApplication.instance.getReceiveJobInfos()) {
				MyApplication.instance.setReceiveJobInfos(false);
				ivReceiveHint.setBackgroundResource(R.drawable.iv_select_false);
				NetRequestSetJobStatus("1");
			} else {
				MyApplication.instance.setReceiveJobInfos(true);
				ivReceiveHint.setBackgroundResource(R.drawable.iv_select_true);
				NetRequestSetJobStatus("0");
			}
			break;
		// A fresh Intent with no extras is built on each click, so the editor loads its own data.
		case R.id.rlayout_resume_management_base_info:
		case R.id.iv_resume_management_base_info_right:
		case R.id.tv_resume_management_base_info_right:
			Intent intentBaseInfos = new Intent();
			intentBaseInfos.setClass(this, ResumeBaseInfosActivity.class);
			startActivity(intentBaseInfos);
			break;
		case R.id.rlayout_resume_management_job_intension:
		case R.id.iv_resume_management_job_intension_right:
		case R.id.tv_resume_management_job_intension_right:
			Intent intentJobIntension = new Intent();
			intentJobIntension.setClass(this, ResumeJobIntensionActivity.class);
			startActivity(intentJobIntension);
			break;
		case R.id.rlayout_resume_management_work_experience:
		case R.id.iv_resume_management_work_experience_right:
		case R.id.tv_resume_management_work_experience_right:
			Intent intentWorkExperience = new Intent();
			intentWorkExperience.setClass(this, ResumeWorkExperienceManagementActivity.class);
			startActivity(intentWorkExperience);
			break;
		case R.id.rlayout_resume_management_education_experience:
		case R.id.iv_resume_management_education_experience_right:
		case R.id.tv_resume_management_education_experience_right:
			Intent intentEducationExperience = new Intent();
			intentEducationExperience.setClass(this, ResumeEeducationManagementActivity.class);
			startActivity(intentEducationExperience);
			break;
		case R.id.rlayout_resume_management_my_feature:
		case R.id.iv_resume_management_my_feature_right:
		case R.id.tv_resume_management_my_feature_right:
			Intent intentMyFeature = new Intent();
			intentMyFeature.setClass(this, ResumeMyFeatureActivity.class);
			startActivity(intentMyFeature);
			break;

		// Opens the preview screen with no extras.
		case R.id.btn_resume_management_preview:
			Intent intentPreview = new Intent();
			intentPreview.setClass(this, ResumePreviewActivity.class);
			startActivity(intentPreview);
			break;
		default:
			break;
		}
	}
}
