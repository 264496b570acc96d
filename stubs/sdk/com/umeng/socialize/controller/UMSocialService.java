// Stand-in for the Umeng share SDK: no share service is reachable, so a share is recorded and reported as not sent.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class UMSocialService {

	/** onComplete code of every share here: not sent (never the success code 200). */
	public static final int CODE_NOT_SENT = -1;

	/** The platform of the last postShare, for a run to read. */
	public static volatile SHARE_MEDIA lastPlatform;

	private SocializeEntity mEntity;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	UMSocialService(String descriptor) {
		this.mEntity = new SocializeEntity(descriptor);
	}

	/** onStart at once, onComplete later on the main thread. */
	public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		lastPlatform = platform;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(platform, CODE_NOT_SENT, mEntity);
			}
		});
	}
}
