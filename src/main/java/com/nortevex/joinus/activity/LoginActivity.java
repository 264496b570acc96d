/*
 * Logs a user in with phone number and password, then either returns to the job-detail flow or
 * restarts MainActivity, and saves the account in MyApplication.instance. A submit passes phone,
 * password-length and network checks, opens a wait dialog with an animation and queues a login
 * request; mHandler later closes that dialog and acts on the success, failure or forbidden-account
 * code. On success the activities that added themselves to MyApplication.activityList, this one
 * included, are finished together, and the static JobDetailsInfoActivity.activity decides which
 * exit path is taken.
 */
package com.nortevex.joinus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nortevex.joinus.Constant;
import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.R;
import com.nortevex.joinus.net.VolleyNetRequest;
import com.nortevex.joinus.util.CommonUtils;
import com.nortevex.joinus.util.MD5Tool;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText etCellphone;
	private EditText etPassword;
	private TextView tvForgetPassword;
	private TextView tvRegister;

	private ImageView ivAccountClear;
	private ImageView ivPasswordClear;
	private ImageView ivBack;
	private Button btnLogin;

	/**
	 * Both are set by showWaitProgress and used by each of the three handled reply cases, so those
	 * replies expect a submit to have shown the dialog first.
	 */
	private AlertDialog dlg;
	private AnimationDrawable animationDrawable;
	
	private Intent intent;
	private String TAG = "LoginActivity";
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// A live JobDetailsInfoActivity means the login was opened from job details: all
			// listed activities close and the static reference is cleared so a later login takes
			// the other path.
			case Constant.FLAG_LOGIN: // 从职位详情进入登录时结束相关Activity，否则跳到MainActivity
				if (JobDetailsInfoActivity.activity != null && !JobDetailsInfoActivity.activity.isFinishing()){//如果activity!=null,应结束指定的activtiy
					for (Activity act : MyApplication.activityList)
						act.finish();
					JobDetailsInfoActivity.activity = null;
					LoginActivity.this.finish();
				}else{
					// Otherwise the current main screen is closed and a new MainActivity is
					// started with fromActivtiy set to LoginActivity before the listed activities,
					// this one among them, are finished.
					if (MyApplication.mainActivity != null) {
						MyApplication.mainActivity.finish();
					}
					intent = new Intent();
					intent.setClass(LoginActivity.this, MainActivity.class);
					intent.putExtra("fromActivtiy", "LoginActivity");
					startActivity(intent);
					for (Activity act : MyApplication.activityList)
						act.finish();
				}

				// finish() only schedules teardown, so the dialog and input fields are still
				// usable below; msg.obj is read as a map with the keys id, userid and name.
				dlg.cancel();
				animationDrawable.stop();
				Map<String, String> map = new HashMap<String, String>();
				map = (Map<String, String>) msg.obj;
				String id = map.get("id");
				String userid = map.get("userid");
				String nickname = map.get("name");
				MyApplication.instance.setUserCellphone(etCellphone.getText().toString());
				MyApplication.instance.setUserNickname(nickname);
				MyApplication.instance.setAccountId(id);
				MyApplication.instance.setUserResumeId(userid);
				// The stored password is the same MD5 digest that NetRequestLogin sent, not the
				// typed text.
				MyApplication.instance.setUserPassword(MD5Tool.md5(etPassword.getText().toString()));
				break;
			case Constant.FLAG_LOGIN_FAIL: //数据请求失败
				// The dialog is closed and the message shown inside a try whose exceptions are
				// dropped, so a failure here does not end the handler.
				try{
					dlg.cancel();
					animationDrawable.stop();
					Toast.makeText(LoginActivity.this, "登录失败,请稍后再试", Toast.LENGTH_SHORT).show();
				}catch (Exception e){

				}
				break;
				
			case Constant.FLAG_ACCOUNT_FORBIDDEN: //账号已被禁用
				dlg.cancel();
				animationDrawable.stop();
				// A forbidden account wipes the stored password, phone, account id, resume id and
				// avatar to empty strings; the nickname is left as it is.
				MyApplication.instance.setUserPassword("");
				MyApplication.instance.setUserCellphone("");
				MyApplication.instance.setAccountId("");
				MyApplication.instance.setUserResumeId("");
				MyApplication.instance.setUserAvatar("");
				Toast.makeText(LoginActivity.this, "该账号已被禁用", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Registering here lets a successful login finish this screen together with the others in
		// the list.
		MyApplication.activityList.add(this);// 把当前启动的activity加入到栈中，把当前启动的activity的Activity对象通过list.add()进行存储 
		initView();
	}

	private void initView() {
		etCellphone = (EditText) findViewById(R.id.et_account);
		etPassword = (EditText) findViewById(R.id.et_password);
		tvForgetPassword = (TextView) findViewById(R.id.tv_forget_password);
		tvRegister = (TextView) findViewById(R.id.tv_login_register_text);

		ivAccountClear = (ImageView) findViewById(R.id.iv_account_clear);

		ivPasswordClear = (ImageView) findViewById(R.id.iv_password_clear);
		ivBack = (ImageView) findViewById(R.id.iv_common_back);
		btnLogin = (Button) findViewById(R.id.btn_login_submit);

		// 控制清除图标的显示
		ivAccountClear.setVisibility(View.INVISIBLE);
		ivPasswordClear.setVisibility(View.INVISIBLE);
		// Each clear icon is shown only while its field holds text; the check reads the field, not
		// the change arguments.
		etCellphone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (etCellphone.getText().toString().length() == 0)
					ivAccountClear.setVisibility(View.INVISIBLE);
				else
					ivAccountClear.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		etPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (etPassword.getText().toString().length() == 0)
					ivPasswordClear.setVisibility(View.INVISIBLE);
				else
					ivPasswordClear.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		ivAccountClear.setOnClickListener(this);
		ivPasswordClear.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		tvForgetPassword.setOnClickListener(this);
		tvRegister.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
	}

	private void showWaitProgress(String text) {
		// A new dialog is built on each call and replaces the dlg field; the window content is set
		// only after show() because AlertDialog installs its own layout when first shown.
		dlg = new AlertDialog.Builder(this).create();
		// 点击对话框以外的区域时不关闭对话框
		dlg.setCanceledOnTouchOutside(false);

		dlg.show();
		Window window = dlg.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setContentView(R.layout.dlg_login_wait);
		ImageView ivProgress = (ImageView) window
				.findViewById(R.id.iv_dlg_login_wait_animation);
		ivProgress.setBackgroundResource(R.anim.login_wait_animation);
		// The animation is the background drawable of the image view, started here and kept so the
		// handler can stop it.
		animationDrawable = (AnimationDrawable) ivProgress.getBackground();
		animationDrawable.start();

		TextView tvText = (TextView) window
				.findViewById(R.id.tv_dlg_login_wait_textview);
		tvText.setText(text);
	}

	

	
	/**
	 * Sends the phone, the MD5 of the password and the device key from MyApplication as query
	 * parameters, tagged Constant.FLAG_LOGIN so the reply reaches mHandler; exceptions while
	 * building are only printed.
	 */
	private void NetRequestLogin() {
		VolleyNetRequest NetRequest = new VolleyNetRequest();
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
		try {
			String url = "https://api.example/app.php/app/login?";
			String TAG = "LoginActivity";
			
			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("phone", etCellphone.getText().toString());
			builder.appendQueryParameter("password", MD5Tool.md5(etPassword.getText().toString()));
			builder.appendQueryParameter("mobkey", MyApplication.instance.getCellphoneKey());
			NetRequest.makeHttpRequest(builder.toString(), Constant.FLAG_LOGIN, mHandler, TAG, mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
    protected void onResume() {
        super.onResume();
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_common_back:
			this.finish();
			break;
		case R.id.tv_login_register_text: // 点击注册
			intent = new Intent();
			intent.setClass(LoginActivity.this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_account_clear: // 手机号码输入栏的清楚按钮
			etCellphone.setText("");
			break;
		case R.id.iv_password_clear: // 登陆密码输入栏的清楚按钮
			etPassword.setText("");
			break;
		case R.id.tv_forget_password: // 忘记密码，跳转到密码重置界面
			intent = new Intent();
			intent.setClass(LoginActivity.this, ResetPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_login_submit: // 点击提交
			// Checks run in order and stop at the first failure: phone format through
			// CommonUtils.isMobile, at least six password characters, then network; only when all
			// pass is the dialog shown and the request queued.
			if (!CommonUtils.isMobile(etCellphone.getText().toString())) // 检测手机号是否合法
				Toast.makeText(LoginActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT)
						.show();
			else if (etPassword.getText().length() < 6) // 检测登陆密码长度
				Toast.makeText(LoginActivity.this, "密码长度不能少于6位",
						Toast.LENGTH_SHORT).show();
			else {
				if (!CommonUtils.isNetWorkConnected(LoginActivity.this)) 
					Toast.makeText(LoginActivity.this, "网络故障,请检查网络设置",
							Toast.LENGTH_SHORT).show();
				else { //登录
					showWaitProgress("初始化");
					NetRequestLogin();
				}
			}
			break;
		}
	}

}
