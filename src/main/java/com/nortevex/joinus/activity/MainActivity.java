/*
 * Hosts two bottom tabs. Both fragments are added once into the same container, and showTab hides
 * one, shows the other and recolours the tab buttons and labels. For each tab, the layout area and
 * the button lead to the same onClick case, so tapping either one switches tabs. Which tab appears
 * first depends on the "fromActivtiy" extra.
 */
package com.nortevex.joinus.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.R;
import com.nortevex.joinus.fragment.MainGetaJobFragment;
import com.nortevex.joinus.fragment.MainOneselfFragment;

/**
 * 主界面：底部两个标签，找工作 / 我。
 * 两个Fragment都加在 fragment_container 里，切换时只 hide/show，
 * MainOneselfFragment 用 getActivity().findViewById 找自己的控件，所以两个布局都留在本窗口中。
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	private RelativeLayout rlayoutGetaJob, rlayoutOneself;
	private Button btnGetaJob, btnOneself;
	private TextView tvGetaJob, tvOneself;

	private MainGetaJobFragment getaJobFragment;
	private MainOneselfFragment oneselfFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// 登录成功后 LoginActivity 会结束这个界面再重新打开
		MyApplication.mainActivity = this;

		rlayoutGetaJob = (RelativeLayout) findViewById(R.id.rlayout_mainactivity_get_a_job);
		rlayoutOneself = (RelativeLayout) findViewById(R.id.rlayout_mainactivity_oneself);
		btnGetaJob = (Button) findViewById(R.id.btn_mainactivity_get_a_job);
		btnOneself = (Button) findViewById(R.id.btn_mainactivity_oneself);
		tvGetaJob = (TextView) findViewById(R.id.tv_mainactivity_get_a_job_text);
		tvOneself = (TextView) findViewById(R.id.tv_mainactivity_oneself_text);
		rlayoutGetaJob.setOnClickListener(this);
		rlayoutOneself.setOnClickListener(this);
		btnGetaJob.setOnClickListener(this);
		btnOneself.setOnClickListener(this);

		// Both fragments are created and added in one transaction with the second one hidden, so
		// both views exist before the first switch.
		getaJobFragment = new MainGetaJobFragment();
		oneselfFragment = new MainOneselfFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.fragment_container, getaJobFragment);
		transaction.add(R.id.fragment_container, oneselfFragment);
		transaction.hide(oneselfFragment);
		transaction.commit();

		// 从登录界面回来时显示[我]
		if ("LoginActivity".equals(getIntent().getStringExtra("fromActivtiy"))) {
			showTab(1);
		} else {
			showTab(0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlayout_mainactivity_get_a_job:
		case R.id.btn_mainactivity_get_a_job:
			showTab(0);
			break;
		case R.id.rlayout_mainactivity_oneself:
		case R.id.btn_mainactivity_oneself:
			showTab(1);
			break;
		default:
			break;
		}
	}

	/**
	 * 切换标签：0 找工作，1 我
	 */
	private void showTab(int index) {
		// Each switch is a new transaction; hide and show keep each fragment's views and state
		// instead of recreating them.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (index == 0) {
			transaction.hide(oneselfFragment);
			transaction.show(getaJobFragment);
			// The active tab gets the drawable whose name ends in an underscore and the colour
			// #e0721b; the inactive tab gets #646464.
			btnGetaJob.setBackgroundResource(R.drawable.tab_mainactivity_joinus_);
			btnOneself.setBackgroundResource(R.drawable.tab_mainactivity_my);
			tvGetaJob.setTextColor(Color.parseColor("#e0721b"));
			tvOneself.setTextColor(Color.parseColor("#646464"));
		} else {
			transaction.hide(getaJobFragment);
			transaction.show(oneselfFragment);
			btnGetaJob.setBackgroundResource(R.drawable.tab_mainactivity_joinus);
			btnOneself.setBackgroundResource(R.drawable.tab_mainactivity_my_);
			tvGetaJob.setTextColor(Color.parseColor("#646464"));
			tvOneself.setTextColor(Color.parseColor("#e0721b"));
		}
		transaction.commit();
	}
}
