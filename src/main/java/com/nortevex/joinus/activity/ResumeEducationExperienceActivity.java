/*
 * Lets the user add or edit one education entry of a resume. The form starts empty with resumeId
 * "0", or is filled from a model passed in the Intent extra "educationModel". Start and end dates
 * come back from DialogBirthdayActivity through onActivityResult, keyed by request codes 11 and
 * 12. On save, onClick checks the network and then runs checkData. If both pass, it sends the id,
 * account ids, school, major and both dates as query parameters. The reply arrives on mHandler as
 * message 86, which closes the loading dialog and finishes the activity.
 */
package com.nortevex.joinus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import com.nortevex.joinus.model.ModelResumeWorkExperienceManagement;
import com.nortevex.joinus.net.VolleyNetRequest;
import com.nortevex.joinus.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class ResumeEducationExperienceActivity extends BaseActivity implements View.OnClickListener{
	
	private String TAG = "ResumeEducationExperienceActivity";
    private ImageView ivBack;     //返回
    private ImageView ivStartTime;    //开始时间日期
    private ImageView ivEndTime;     //结束时间
    private Button btnSave;    //保存
    private TextView tvStartTime;  //显示开始时间Text
    private TextView tvEndTime;    //显示结束时间Text
    private TextView etMajorName;    //专业名称
    private EditText etSchoolName;   //学校名称
    /**
     * It stays "0" unless initData loads a model, so the same save request is used both for a new
     * entry and for an edit.
     */
    private String resumeId = "0";    //修改时有用
    
    /**
     * Runs on the main thread and reacts only to 86, the code NetRequestEducationData passes to
     * makeHttpRequest. It hides the loading dialog that onClick shows, toasts success and closes
     * the screen; other codes are ignored.
     */
    private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
	        switch (msg.what) {
	        case 86:
	        	SimpleDialog.cancelLoadingHintDialog();
	        	Toast.makeText(ResumeEducationExperienceActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
	    	}
		};
    };
    
    /**
     * These are the request codes given to startActivityForResult in showBirthday;
     * onActivityResult uses them to pick which date TextView gets the chosen value.
     */
    private int FLAG_START_TIME = 11;   //开始时间
    private int FLAG_END_TIME = 12;     //结束时间
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_education_experience);
        // initView must run first, because initData writes into the views it looks up.
        initView();
        initData();
    }
    
    private void initView() {
    	ivBack = (ImageView) findViewById(R.id.iv_common_back);
    	//初始化id
    	ivStartTime = (ImageView) findViewById(R.id.iv_resume_education_experience_start_time);  //开始时间日期
    	ivEndTime = (ImageView) findViewById(R.id.iv_resume_education_experience_end_time);     //结束时间
    	btnSave = (Button) findViewById(R.id.btn_resume_education_experience_save);    //保存
    	tvStartTime = (TextView) findViewById(R.id.tv_resume_education_experience_start_time);  //显示开始时间Text
    	tvEndTime = (TextView) findViewById(R.id.tv_resume_education_experience_end_time);    //显示结束时间Text
    	etMajorName = (TextView) findViewById(R.id.et_resume_education_experience_major_name);  //专业名称
    	etSchoolName = (EditText) findViewById(R.id.et_resume_education_experience_school_name);  //学校名称
    	//初始化事件监听
    	ivBack.setOnClickListener(this);
    	btnSave.setOnClickListener(this);
    	ivStartTime.setOnClickListener(this);
    	ivEndTime.setOnClickListener(this);
    	tvStartTime.setOnClickListener(this);
    	tvEndTime.setOnClickListener(this);
    }
    
    private void initData() {
    	ModelResumeWorkExperienceManagement model = (ModelResumeWorkExperienceManagement) getIntent().getSerializableExtra("educationModel");
    	if (model != null) {
    		resumeId = model.getId();
    		// The stored time is one string of the form "start~end". For example,
    		// "2015-09-01~2019-06-30" has '~' at index 10 and splits into "2015-09-01" and
    		// "2019-06-30". Only the end part is trimmed, so any spaces before the '~' stay in the
    		// start text.
    		int index = model.getTime().indexOf("~");
			String startTime = model.getTime().substring(0, index);   //开始时间
			String endTime = model.getTime().substring(index + 1, model.getTime().length());  //结束时间
			tvStartTime.setText(startTime);
			tvEndTime.setText(endTime.trim());
			etMajorName.setText(model.getPay());   //薪资显示的是专业名称
			etSchoolName.setText(model.getCompanyName());  //公司名称显示学校名称
		}
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Both branches read the picked date from the "birthday" extra. A cancelled picker, whose
    	// result is not RESULT_OK, leaves the current text unchanged.
    	if(requestCode ==FLAG_START_TIME && resultCode == RESULT_OK){
    		String birthday = data.getStringExtra("birthday");
			tvStartTime.setText(birthday);
    	}else if(requestCode ==FLAG_END_TIME && resultCode == RESULT_OK){
    		String birthday = data.getStringExtra("birthday");
			tvEndTime.setText(birthday);
    	}
    }
    
    private void showBirthday(int requestCode){
		Intent intent = new Intent();
		intent.setClass(ResumeEducationExperienceActivity.this, DialogBirthdayActivity.class);
		intent.putExtra("activity", "ResumeBaseInfosActivity");   //用作回传时区分哪个页面传的是生日
		// The request code comes back unchanged in onActivityResult, which is how the start and
		// end fields share one picker screen.
		startActivityForResult(intent, requestCode);
	}
    
    //保存教育经历信息
	private void NetRequestEducationData() {
		VolleyNetRequest netRequest = new VolleyNetRequest();
		// Uses the application-wide Volley queue rather than creating a new one.
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
		try {
			String url = "https://jobs.example/app.php/app_userinfo/saveedu?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("id", resumeId);      //id
			builder.appendQueryParameter("userid", MyApplication.instance.getUserResumeId());
			builder.appendQueryParameter("accountid", MyApplication.instance.getAccountId());
			builder.appendQueryParameter("xuexiao", etSchoolName.getText().toString());  //学校
			builder.appendQueryParameter("zhuangye", etMajorName.getText().toString());     //专业
			builder.appendQueryParameter("ruxiao", tvStartTime.getText().toString());      //入校日期
			builder.appendQueryParameter("biye", tvEndTime.getText().toString());           //毕业时间
			// The outcome comes back later on mHandler with what = 86. An exception here is only
			// printed, and the loading dialog is then left to the 4-second timer in onClick.
			netRequest.makeHttpRequest(builder.toString(), 86, mHandler, TAG, mVolleyQueue);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
    
  //判断是否已经输入数据
  	private boolean checkData() {
  		// Fields are checked in the order school, major, start, end, and only the first empty one
  		// is toasted. The result is true only when all four are filled and the end date is not on
  		// or before the start date.
  		boolean isHaveData = false;
  		if (etSchoolName.getText().length() == 0) {  //学校
  			Toast.makeText(ResumeEducationExperienceActivity.this, "请输入学校名称", Toast.LENGTH_SHORT).show();
  		} else if (etMajorName.getText().length() == 0) {  //专业
  			Toast.makeText(ResumeEducationExperienceActivity.this, "请输入专业名称", Toast.LENGTH_SHORT).show();
  		} else if (tvStartTime.getText().length() == 0) {   //入校日期
  			Toast.makeText(ResumeEducationExperienceActivity.this, "请选择开始时间", Toast.LENGTH_SHORT).show();
  		} else if (tvEndTime.getText().length() ==0 ) {     //毕业日期
  			Toast.makeText(ResumeEducationExperienceActivity.this, "请选择结束时间", Toast.LENGTH_SHORT).show();
  		} else {
  			try {
  				// Dates are compared as yyyy-MM-dd millis. For example, a start and an end of
  				// 2019-09-01 give equal values, so the equal case is rejected as well.
  				SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd");
  				String dateA = tvStartTime.getText().toString();   //开始时间
  				String dateB = tvEndTime.getText().toString();     //结束时间
  				long timeStart = bartDateFormat.parse(dateA).getTime();
  				long timeEnd = bartDateFormat.parse(dateB).getTime();
  				if (timeEnd <= timeStart) {   //结束日期必须大于入校日期
  					Toast.makeText(ResumeEducationExperienceActivity.this,"教育结束时间必须大于开始时间", Toast.LENGTH_SHORT).show();
  					// Returning here skips the assignment below, so onClick sends no request.
  					return isHaveData;
				}
  			} catch (Exception e) {
  				e.printStackTrace();
  			}
  			//日期无法解析时仍视为已输入
  			isHaveData = true;
  		}
  		return isHaveData;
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
		case R.id.tv_resume_education_experience_start_time:  //入学时间
		case R.id.iv_resume_education_experience_start_time:
			showBirthday(FLAG_START_TIME);
			break;
		case R.id.tv_resume_education_experience_end_time:  //结束时间
		case R.id.iv_resume_education_experience_end_time:
			showBirthday(FLAG_END_TIME);
			break;
		case R.id.btn_resume_education_experience_save:   //保存
			// The network is checked before the form, so with no connection no field validation or
			// toast about fields happens.
			if (CommonUtils.isNetWorkConnected(ResumeEducationExperienceActivity.this)) {
				if(checkData()) {
					NetRequestEducationData();    //请求网络
					SimpleDialog.showLoadingHintDialog(ResumeEducationExperienceActivity.this);
					// The timer hides the loading dialog after 4000 ms whether or not the reply
					// has come, then cancels itself so its background thread ends.
					Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						public void run() {
							SimpleDialog.cancelLoadingHintDialog();
							timer.cancel();
						}
					}, 4000);
				}
			}else {
				Toast.makeText(ResumeEducationExperienceActivity.this, "请检查网络是否正常", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

}
