/*
 * Second registration step: it shows the phone number the code was sent to, runs a 160-second
 * resend countdown on a background thread, and lets the user submit once the protocol box is
 * ticked. onCreate binds the views and listeners. initData then reads the cellphone extra and
 * starts mThread, which updates the resend button every second through runOnUiThread. onDestroy
 * interrupts that thread. Submitting with the box ticked opens LoginActivity; otherwise a toast
 * asks the user to tick it.
 */
package com.nortevex.joinus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevex.joinus.R;

/**
 * 注册成功,设置密码
 */
public class CopyOfRegisterStepTwoActivityTest extends BaseActivity implements View.OnClickListener {

	private ImageView ivBack, ivKeyBoard;
	private Button btnAgainGetAuthCode, btnSubmitRegister;
	private CheckBox cbProtocol;

	private EditText etAuthCode, etPassword;
	private TextView tvJSDProtocol, tvSendHint, tvJSDProtocolHint;
	private String cellphone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_step_two);
		initView();
		initData();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.iv_common_back);
		ivKeyBoard = (ImageView) findViewById(R.id.iv_custom_keyboard);
		btnAgainGetAuthCode = (Button) findViewById(R.id.btn_again_get_auth_code);
		btnSubmitRegister = (Button) findViewById(R.id.btn_register);
		cbProtocol = (CheckBox) findViewById(R.id.cb_protocol);

		tvJSDProtocol = (TextView) findViewById(R.id.tv_protocol);
		tvSendHint = (TextView) findViewById(R.id.tv_register_send_hint);

		tvJSDProtocolHint = (TextView) findViewById(R.id.tv_protocol_hint);

		etAuthCode = (EditText) findViewById(R.id.et_auth_code);
		etPassword = (EditText) findViewById(R.id.et_password);

		ivBack.setOnClickListener(this);
		ivKeyBoard.setOnClickListener(this);
		btnAgainGetAuthCode.setOnClickListener(this);
		btnSubmitRegister.setOnClickListener(this);
		cbProtocol.setOnClickListener(this);
		tvJSDProtocol.setOnClickListener(this);
		tvJSDProtocolHint.setOnClickListener(this);

	}

	private void initData() {
		cellphone = getIntent().getStringExtra("cellphone");
		tvSendHint.setText("验证短信已发往" + cellphone + ",请稍等！");

		// The starting label matches the thread's initial count of 160, and the first tick changes
		// it to 159.
		btnAgainGetAuthCode.setText("160秒以后\n重新发送");
		mThread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The interrupt wakes the thread from its sleep and makes run return, so no more button
		// updates are posted after the screen is gone.
		mThread.interrupt();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_common_back:
			finish();
			break;

		case R.id.btn_again_get_auth_code:// 再次获取验证码
			if (cbProtocol.isChecked()) {

			}
			break;
		case R.id.btn_register:// 注册
			if (cbProtocol.isChecked()) {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			} else {
				Toast.makeText(this, "请先勾选JSD协议", Toast.LENGTH_SHORT).show();
			}
			break;
		// Tapping the hint text flips the checkbox, so the user can tick or untick it from either
		// the box or its hint.
		case R.id.tv_protocol_hint:
			if (cbProtocol.isChecked()) {
				cbProtocol.setChecked(false);
			} else {
				cbProtocol.setChecked(true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Counts down from 160 with one-second sleeps. After one second the button shows 159, and
	 * after 160 seconds it shows the plain resend text and the loop ends.
	 */
	private Thread mThread = new Thread(new Runnable() {
		@Override
		public void run() {
			int maxTime = 160;
			while (maxTime > 0) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return; // 页面已销毁
				}
				maxTime--;
				// The count is copied into a final local so the UI runnable shows this tick's
				// value, not whatever later passes of the loop have reached.
				final int tempTime = maxTime;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (tempTime == 0) {
							btnAgainGetAuthCode.setText("重新发送");
						} else {
							btnAgainGetAuthCode.setText(tempTime + "秒以后\n重新发送");

						}
					}
				});
			}

		}
	});

}
