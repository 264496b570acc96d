/*
 * Guide screen for the first start. Its button sets the start-page flag, opens MainActivity and
 * finishes itself, so pressing back does not return here.
 */
package com.nortevex.joinus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.R;

/**
 * 首次启动引导页：点击[立即体验]后不再显示，进入主界面
 */
public class FirstStartPageActivity extends BaseActivity {

	private Button btnStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_0);
		btnStart = (Button) findViewById(R.id.iv_start_to_login);
		btnStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// SplashActivity 以后直接进入主界面
				MyApplication.instance.setStartPageFlag(true);
				Intent intent = new Intent();
				intent.setClass(FirstStartPageActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}
}
