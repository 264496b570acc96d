/*
 * Holds app-wide state. On creation it stores itself in the static instance, opens the private
 * "joinus" preferences, builds one Volley queue with an image loader backed by the bitmap LRU
 * cache, and registers a location listener. Screens read and write the account, the resume id, the
 * switches and the cached JSON through getter/setter pairs. Each pair maps to one preferences key,
 * so these values survive a restart. GPS fixes go into an in-memory map and, on the main thread,
 * into whichever TextView is held in mLocationResult. The preferences handle, handler and queue
 * are null until onCreate has run, so nothing here can be used before it.
 */
package com.nortevex.joinus;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.nortevex.joinus.util.BitmapLruCache;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 全局：用户信息和开关（存在 SharedPreferences，重启后仍在）、请求队列、图片加载、定位。
 */
public class MyApplication extends Application {

	/**
	 * Set in onCreate; static calls such as MyApplication.instance.getAccountId() rely on the
	 * application having been created first.
	 */
	public static MyApplication instance;
	/** 登录、注册、找回密码页面，登录成功后一起关闭 */
	public static List<Activity> activityList = new LinkedList<Activity>();
	/**
	 * Set by MainActivity.onCreate so another screen can reach and finish the main screen.
	 */
	public static Activity mainActivity;
	public static Activity tempActivity;
	/**
	 * Built in onCreate over mVolleyQueue and the bitmap cache; NetworkImageView.setImageUrl calls
	 * pass this loader in.
	 */
	public static ImageLoader mImageLoader;
	/** The app's one request queue: every screen's requests and the image loader share its threads. */
	public static RequestQueue mVolleyQueue;

	// 定位
	public LocationClient mLocationClient;
	/**
	 * Optional display target for the latest fix; while it is null, fixes are still stored in
	 * userLocation but nothing is shown.
	 */
	public TextView mLocationResult;
	/**
	 * Filled by the listener under the keys "latitude" and "lontitude"; it stays empty until the
	 * first GPS fix.
	 */
	private Map<String, String> userLocation = new HashMap<String, String>();
	/**
	 * Bound to the main looper so the listener can update mLocationResult from whatever thread
	 * delivers the fix.
	 */
	private Handler mHandler;

	/**
	 * Opened in onCreate; every getter and setter below goes through it, so none of them may run
	 * before onCreate.
	 */
	private SharedPreferences sp;

	/**
	 * Name of the preferences file; renaming it or any key below leaves previously stored values
	 * unreachable.
	 */
	private static final String PREFS_NAME = "joinus";
	private static final String KEY_CELLPHONE = "userCellphone";
	private static final String KEY_PASSWORD = "userPassword";
	private static final String KEY_USER_ID = "userId";
	private static final String KEY_RESUME_ID = "userResumeId";
	private static final String KEY_NICKNAME = "userNickname";
	private static final String KEY_AVATAR = "userAvatar";
	private static final String KEY_CELLPHONE_KEY = "cellphoneKey";
	private static final String KEY_INTERVIEW_NOTICE_COUNT = "interviewNoticeCount";
	private static final String KEY_RECEIVE_JOB_INFOS = "receiveJobInfos";
	private static final String KEY_RESUME_DELIVERY = "resumeDeliveryFlag";
	private static final String KEY_RESUME_UPDATE = "resumeUpdateFlag";
	private static final String KEY_START_PAGE = "startPageFlag";
	private static final String KEY_SPLASH_IMAGE_URL = "splashImageURL";
	private static final String KEY_VERSION_JSON = "versionJsonInfo";
	private static final String KEY_COMMON_DATA = "commonData";
	private static final String KEY_POSITION_DATA = "positionData";

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		mHandler = new Handler(Looper.getMainLooper());

		// 图片加载
		BitmapLruCache cache = BitmapLruCache.getInstance();
		cache.initilize(this);
		mVolleyQueue = Volley.newRequestQueue(this);
		mImageLoader = new ImageLoader(mVolleyQueue, cache);

		// 定位
		mLocationClient = new LocationClient(getApplicationContext());
		// Only registers the listener; this method does not call start on the client.
		mLocationClient.registerLocationListener(new MyLocationListener());
	}

	/**
	 * 定位结果：写入 userLocation 和 mLocationResult；没有定位结果时不改动
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Any fix type other than GPS, for example a network-based fix, is dropped, so the
			// stored location keeps the last GPS result.
			if (location == null || location.getLocType() != BDLocation.TypeGpsLocation) {
				return;
			}
			// The double values are stored as their string form, e.g. 31.2 becomes "31.2".
			final String latitude = String.valueOf(location.getLatitude());
			final String lontitude = String.valueOf(location.getLongitude());
			userLocation.put("latitude", latitude);
			userLocation.put("lontitude", lontitude);
			// Posted to the main looper because a TextView may only be changed on the UI thread.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// Checked inside the runnable, since the field may have changed between
					// receiving the fix and the post running.
					if (mLocationResult != null) {
						mLocationResult.setText("纬度：" + latitude + "\n经度：" + lontitude);
					}
				}
			});
		}
	}

	/**
	 * 最近一次定位（"latitude"、"lontitude"），未定位时为空
	 */
	public Map<String, String> getUserLocation() {
		// Returns the live map, not a copy, so callers see later fixes, and any change they make
		// alters the stored location.
		return userLocation;
	}

	private String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	private void putString(String key, String value) {
		// commit writes synchronously, so the value is on disk before the setter returns; its
		// boolean result is ignored.
		sp.edit().putString(key, value).commit();
	}

	/**
	 * Every switch defaults to false, so a fresh install has all flags off and the guide page not
	 * yet marked as seen.
	 */
	private boolean getBoolean(String key) {
		return sp.getBoolean(key, false);
	}

	private void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public String getUserCellphone() {
		// Returns an empty string when no phone number has been saved.
		return getString(KEY_CELLPHONE, "");
	}

	public void setUserCellphone(String userCellphone) {
		putString(KEY_CELLPHONE, userCellphone);
	}

	/**
	 * 密码的 MD5
	 */
	public String getUserPassword() {
		return getString(KEY_PASSWORD, "");
	}

	public void setUserPassword(String userPassword) {
		putString(KEY_PASSWORD, userPassword);
	}

	/**
	 * 账号id（accountid），与 getAccountId 读写同一个值
	 */
	public void setAccountId(String userId) {
		// The key "userId" holds the account id, while the resume id lives under "userResumeId";
		// requests send them as accountid and userid.
		putString(KEY_USER_ID, userId);
	}

	public String getAccountId() {
		return getString(KEY_USER_ID, "");
	}

	/**
	 * 简历id（userid）
	 */
	public String getUserResumeId() {
		return getString(KEY_RESUME_ID, "");
	}

	public void setUserResumeId(String userResumeId) {
		putString(KEY_RESUME_ID, userResumeId);
	}

	/**
	 * 昵称，"-1" 表示未设置
	 */
	public String getUserNickname() {
		// Defaults to "-1" rather than an empty string, so callers must compare with "-1" to
		// detect a missing nickname.
		return getString(KEY_NICKNAME, "-1");
	}

	public void setUserNickname(String userNickname) {
		putString(KEY_NICKNAME, userNickname);
	}

	public String getUserAvatar() {
		return getString(KEY_AVATAR, "");
	}

	public void setUserAvatar(String userAvatar) {
		putString(KEY_AVATAR, userAvatar);
	}

	/**
	 * 本机标识（mobkey）：第一次使用时生成，之后不变
	 */
	public String getCellphoneKey() {
		String key = getString(KEY_CELLPHONE_KEY, "");
		// An empty stored value counts as missing: a random UUID is made and committed, and every
		// later call returns that same string.
		if (key.length() == 0) {
			key = UUID.randomUUID().toString();
			putString(KEY_CELLPHONE_KEY, key);
		}
		return key;
	}

	/**
	 * 未读面试通知数
	 */
	public int getInterviewNoticeCount() {
		// Defaults to 0; MyInterviewNoticeActivity sets it back to 0 each time it opens.
		return sp.getInt(KEY_INTERVIEW_NOTICE_COUNT, 0);
	}

	public void setInterviewNoticeCount(int interviewNoticeCount) {
		sp.edit().putInt(KEY_INTERVIEW_NOTICE_COUNT, interviewNoticeCount).commit();
	}

	/**
	 * 是否接收职位推荐
	 */
	public boolean getReceiveJobInfos() {
		return getBoolean(KEY_RECEIVE_JOB_INFOS);
	}

	public void setReceiveJobInfos(boolean receiveJobInfos) {
		putBoolean(KEY_RECEIVE_JOB_INFOS, receiveJobInfos);
	}

	/**
	 * 简历自动投递
	 */
	public boolean getResumeDeliveryFlag() {
		return getBoolean(KEY_RESUME_DELIVERY);
	}

	public void setResumeDeliveryFlag(boolean resumeDeliveryFlag) {
		putBoolean(KEY_RESUME_DELIVERY, resumeDeliveryFlag);
	}

	/**
	 * 简历自动更新
	 */
	public boolean getResumeUpdateFlag() {
		return getBoolean(KEY_RESUME_UPDATE);
	}

	public void setResumeUpdateFlag(boolean resumeUpdateFlag) {
		putBoolean(KEY_RESUME_UPDATE, resumeUpdateFlag);
	}

	/**
	 * 引导页是否已看过
	 */
	public boolean getStartPageFlag() {
		return getBoolean(KEY_START_PAGE);
	}

	public void setStartPageFlag(boolean startPageFlag) {
		putBoolean(KEY_START_PAGE, startPageFlag);
	}

	/**
	 * 闪屏图片地址（上次启动时取得）
	 */
	public String getSplashImageURL() {
		return getString(KEY_SPLASH_IMAGE_URL, "");
	}

	public void setSplashImageURL(String splashImageURL) {
		putString(KEY_SPLASH_IMAGE_URL, splashImageURL);
	}

	/**
	 * 版本信息 JSON
	 */
	public String getVersionJsonInfo() {
		return getString(KEY_VERSION_JSON, "");
	}

	public void setVersionJsonInfo(String versionJsonInfo) {
		putString(KEY_VERSION_JSON, versionJsonInfo);
	}

	/**
	 * 常用数据（字典）JSON
	 */
	public String getCommonData() {
		return getString(KEY_COMMON_DATA, "");
	}

	public void setCommonData(String commonData) {
		putString(KEY_COMMON_DATA, commonData);
	}

	/**
	 * 推荐职位第一页 JSON
	 */
	public String getPositionData() {
		return getString(KEY_POSITION_DATA, "");
	}

	public void setPositionData(String positionData) {
		putString(KEY_POSITION_DATA, positionData);
	}
}
