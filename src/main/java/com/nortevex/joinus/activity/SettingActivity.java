/*
 * Settings screen with three actions. Back closes it, and the share row opens a popup at the
 * bottom with the share logo image from Constant.URL_GET_SHARE_LOGO and empty text. Logout blanks
 * the stored login fields on the application instance, shows a toast and closes the screen.
 * onCreate only binds the three views to the single click handler.
 */
package com.nortevex.joinus.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nortevex.joinus.Constant;
import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.R;
import com.umeng.socialize.media.UMImage;

/**
 * 系统设置：分享应用、退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private ImageView ivBack;
	private LinearLayout llayoutShare;
	private Button btnLogout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ivBack = (ImageView) findViewById(R.id.iv_common_back);
		llayoutShare = (LinearLayout) findViewById(R.id.llayout_setting_share);
		btnLogout = (Button) findViewById(R.id.btn_setting_logout);
		ivBack.setOnClickListener(this);
		llayoutShare.setOnClickListener(this);
		btnLogout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_common_back:
			finish();
			break;
		case R.id.llayout_setting_share:// 分享应用
			UMImage image = new UMImage(this, Constant.URL_GET_SHARE_LOGO);
			CustomPopupWindowThree popupWindow = new CustomPopupWindowThree(this, image, "");
			// Anchoring on the decor view with Gravity.BOTTOM and zero offsets places the popup at
			// the bottom edge of the window.
			popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.btn_setting_logout:// 退出登录，清除登录信息
			// Each login field is set to an empty string, not null, and all five are cleared
			// before the screen finishes.
			MyApplication.instance.setUserPassword("");
			MyApplication.instance.setUserCellphone("");
			MyApplication.instance.setAccountId("");
			MyApplication.instance.setUserResumeId("");
			MyApplication.instance.setUserAvatar("");
			Toast.makeText(this, "已退出登录", Toast.LENGTH_SHORT).show();
			finish();
			break;
		default:
			break;
		}
	}
}
