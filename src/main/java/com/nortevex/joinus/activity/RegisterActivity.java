/*
 * First registration step: the user enters a cellphone number, which is checked with
 * CommonUtils.isMobile before moving on. A valid number is passed to RegisterStepTwoActivity as
 * the "cellphone" extra. An invalid one only shows a toast. A text watcher shows the clear icon
 * only while the field has text. The login link swaps this screen for LoginActivity.
 */
package com.nortevex.joinus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.R;
import com.nortevex.joinus.util.CommonUtils;

/**
 * <注册：输入手机号>
 * 
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private Intent intent;
	private ImageView ivBack, ivCellphoneClear;
	private EditText etCellphone;
	private Button btnGetAuthCode;
	private TextView tvLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// Adds this screen to the application-wide activity list at creation.
		MyApplication.activityList.add(this);
		initView();
		initData();
	}

	/**
	 * <初始化控件>
	 */
	private void initView() {
		tvLogin = (TextView) findViewById(R.id.tv_login);
		etCellphone = (EditText) findViewById(R.id.et_cellphone);
		ivBack = (ImageView) findViewById(R.id.iv_common_back);
		ivCellphoneClear = (ImageView) findViewById(R.id.iv_cellphone_clear);
		btnGetAuthCode = (Button) findViewById(R.id.btn_get_auth_code);

		// Hidden at start because the field is empty; the watcher below toggles it from then on.
		ivCellphoneClear.setVisibility(View.INVISIBLE);

		tvLogin.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		ivCellphoneClear.setOnClickListener(this);
		btnGetAuthCode.setOnClickListener(this);
		etCellphone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every edit, so the icon turns visible at the first character and hidden
				// again when the last one is deleted.
				if (etCellphone.getText().toString().length() == 0) { // 如果输入框中没有内容
					ivCellphoneClear.setVisibility(View.INVISIBLE);
				} else {
					ivCellphoneClear.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * <初始化数据>
	 */
	private void initData() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_common_back: // 返回top布局中的“返回”图标
			finish();
			break;
		case R.id.tv_login: // 点击登录
			intent = new Intent();
			intent.setClass(RegisterActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.iv_cellphone_clear: // 清除输入框中输入的手机号码
			// Setting empty text also fires the watcher, which hides the clear icon.
			etCellphone.setText("");
			break;
		case R.id.btn_get_auth_code:
			// Validates the current text; on success this screen stays open under step two, unlike
			// the login branch, which finishes it.
			boolean flag = CommonUtils.isMobile(etCellphone.getText().toString());
			if (flag) { // 如果输入了正确的手机号码，就跳转下一页。并将参数cellphone传递给下一页
				intent = new Intent();
				intent.setClass(this, RegisterStepTwoActivity.class);
				intent.putExtra("cellphone", etCellphone.getText().toString());
				startActivity(intent);
			} else {// 如果输入了不正确的手机号码，就Toast一段文字。
				Toast.makeText(RegisterActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();;
			}
			break;
		default:
			break;
		}
	}
}
