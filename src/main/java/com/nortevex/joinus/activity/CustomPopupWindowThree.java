/*
 * A full-width popup with share buttons for QQ, Qzone, WeChat Moments and WeChat, plus a close
 * button. Each share button passes its platform to performShare, which posts through the Umeng
 * social service, and then schedules the popup to close 300 ms later. The close button only
 * schedules the close. The closing task runs on a Timer thread, so it dismisses through the owning
 * activity's runOnUiThread and then cancels its own timer.
 */
package com.nortevex.joinus.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nortevex.joinus.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.util.Timer;
import java.util.TimerTask;

/**
 * PopupWindow 可自定义的POP window
 */

public class CustomPopupWindowThree extends PopupWindow implements View.OnClickListener {
	/**
	 * The owning activity is used both as the share context and to get back onto the UI thread
	 * from the timer task.
	 */
	private Activity mActivity;
	private String url;
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private UMImage imageUrl;

	public CustomPopupWindowThree(Activity activity, final UMImage urlImage, final String url) {
		super(activity);
		this.mActivity = activity;
		this.url = url;
		this.imageUrl = urlImage;
		initView(activity);
	}

	private void initView(Context mContext) {
		// Inflated with a null parent; all five clickable views send their clicks to this class's
		// onClick.
		View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_activity_share_three, null);

		rootView.findViewById(R.id.btn_finish).setOnClickListener(this);
		rootView.findViewById(R.id.iv_qq).setOnClickListener(this);
		rootView.findViewById(R.id.iv_qzone).setOnClickListener(this);
		rootView.findViewById(R.id.iv_wxcircle).setOnClickListener(this);
		rootView.findViewById(R.id.iv_wechat).setOnClickListener(this);

		setContentView(rootView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		// An empty BitmapDrawable background combined with setFocusable(true) lets the popup close
		// on outside touches and the back key.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setTouchable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_qq:
			performShare(SHARE_MEDIA.QQ);
			// The popup closes after a 300 ms delay, not at once. Each tap creates its own Timer,
			// and cancel() after posting the dismiss lets that timer's thread end.
			try {
				Timer timer = new Timer();
				TimerTask task = new TimerTask() {
					public void run() {
						// TimerTask.run executes on the Timer's background thread, while dismiss
						// must happen on the UI thread, so it is posted there.
						CustomPopupWindowThree.this.mActivity.runOnUiThread(new Runnable() {
							public void run() {
								CustomPopupWindowThree.this.dismiss(); // 关闭PopupWindow
							}
						});
						timer.cancel();
					}
				};
				timer.schedule(task, 300L);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.iv_qzone:
			performShare(SHARE_MEDIA.QZONE);
			try {
				Timer timer = new Timer();
				TimerTask task = new TimerTask() {
					public void run() {
						CustomPopupWindowThree.this.mActivity.runOnUiThread(new Runnable() {
							public void run() {
								CustomPopupWindowThree.this.dismiss(); // 关闭PopupWindow
							}
						});
						timer.cancel();
					}
				};
				timer.schedule(task, 300L);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.iv_wxcircle:
			performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
			try {
				Timer timer = new Timer();
				TimerTask task = new TimerTask() {
					public void run() {
						CustomPopupWindowThree.this.mActivity.runOnUiThread(new Runnable() {
							public void run() {
								CustomPopupWindowThree.this.dismiss(); // 关闭PopupWindow
							}
						});
						timer.cancel();
					}
				};
				timer.schedule(task, 300L);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.iv_wechat:
			performShare(SHARE_MEDIA.WEIXIN);
			try {
				Timer timer = new Timer();
				TimerTask task = new TimerTask() {
					public void run() {
						CustomPopupWindowThree.this.mActivity.runOnUiThread(new Runnable() {
							public void run() {
								CustomPopupWindowThree.this.dismiss(); // 关闭PopupWindow
							}
						});
						timer.cancel();
					}
				};
				timer.schedule(task, 300L);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		// Uses the same delayed dismiss as the share buttons but posts no share.
		case R.id.btn_finish:
			try {
				Timer timer = new Timer();
				TimerTask task = new TimerTask() {
					public void run() {
						CustomPopupWindowThree.this.mActivity.runOnUiThread(new Runnable() {
							public void run() {
								CustomPopupWindowThree.this.dismiss(); // 关闭PopupWindow
							}
						});
						timer.cancel();
					}
				};
				timer.schedule(task, 300L);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * 友盟 分享
	 */
	private void performShare(SHARE_MEDIA platform) {
		// Both callbacks are empty, so the share result is not reported, and the popup closes
		// whatever the eCode.
		mController.postShare(this.mActivity, platform, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {

			}
		});
	}
}
