/*
 * Runs the launch screen. onCreate binds the views, configures and starts the location client held
 * by MyApplication, and sends version, common-data, job and login requests through the shared
 * Volley queue, with replies handled by mHandler. It then picks the next screen: an update dialog
 * when the parsed version data forces an upgrade, the first-start guide when the start-page flag
 * is false, or MainActivity after a timed splash. The version reply saves the splash image URL on
 * MyApplication and downloads the picture on a background thread. The custom splash is shown only
 * when that picture's file already exists.
 */
package com.nortevex.joinus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nortevex.joinus.Constant;
import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.R;
import com.nortevex.joinus.dialog.SimpleDialog;
import com.nortevex.joinus.model.ModelVersion;
import com.nortevex.joinus.net.VolleyNetRequest;
import com.nortevex.joinus.util.CommonUtils;
import com.nortevex.joinus.util.JsonParseUtil;
import com.nortevex.photoall.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The lint suppression covers the anonymous Handler subclass stored in mHandler.
 */
@SuppressLint("HandlerLeak")
public class SplashActivity extends BaseActivity {

	private ImageView ivLogo;
	private ImageView ivLogoText;
	private ImageView ivCenterText;
	private ImageView ivCenterCustom;
	private TextView tvLocationInfo;
	private TextView tvCompanyName;
	
	/**
	 * Used by NetRequestGetJobs and NetRequestCommonData. NetRequestVersion and NetRequestLogin
	 * each create their own local instance of the same name instead.
	 */
	private VolleyNetRequest NetRequest;
	
	private LocationClient mLocationClient;
	/**
	 * Bound to the same view id as tvLocationInfo. It is made scrollable and handed to
	 * MyApplication.
	 */
	private TextView LocationResult;
	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
	private String tempcoor="bd09ll";

	/**
	 * Passed as the request tag by the methods that do not declare their own local TAG.
	 */
	private String TAG = "SplashActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		NetRequest = new VolleyNetRequest();
		
		ivLogo = (ImageView) findViewById(R.id.iv_splash_logo);
		ivLogoText = (ImageView) findViewById(R.id.iv_splash_text);
		ivCenterText = (ImageView) findViewById(R.id.iv_splash_center_image);
		ivCenterCustom = (ImageView) findViewById(R.id.iv_splash_center_image_custom);
		tvLocationInfo = (TextView) findViewById(R.id.tv_splash_location);
		tvCompanyName = (TextView) findViewById(R.id.tv_splash_company_name);
		// 定位服务
		mLocationClient = ((MyApplication) getApplication()).mLocationClient;
		LocationResult =(TextView)findViewById(R.id.tv_splash_location);
		LocationResult.setMovementMethod(ScrollingMovementMethod.getInstance());
		((MyApplication) getApplication()).mLocationResult=LocationResult;//回传TextView
		
		// 初始化 定位信息
		initLocation();
		// 启动 定位
		mLocationClient.start();
		
		// 获取 版本信息
		NetRequestVersion();
		
		// 检查 版本是否强制更新
		ModelVersion versionData = null;
		// Parses the version JSON already held by MyApplication. The request sent just above
		// answers later through mHandler. If parsing throws, versionData stays null and the
		// forced-update check is skipped.
		try {
			versionData = JsonParseUtil.versionJsonParse(MyApplication.instance.getVersionJsonInfo());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(versionData != null) {
			int forceedVersionCount = versionData.getForceedVersionCount();
			int isForced = versionData.getIsForced();
			int versionCode = CommonUtils.getVersionCode(SplashActivity.this);
			
			// Example: with forced count 5, isForced 1 and installed code 5, the dialog shows and
			// onCreate returns. Navigation and the common-data, job and login requests are then
			// never sent. With installed code 6 the flow continues.
			if(forceedVersionCount >= versionCode && isForced == 1){
				SimpleDialog.showSimpleVersionUpdateDialog(SplashActivity.this, "版本过低,请您尽快升级APP.", versionData.getVersionUrl());
				return;
			}
		}
		
		
		// 是否启动引导页
		if(MyApplication.instance.getStartPageFlag()) {
			
			// This is a substring test. A URL beginning "https:" does not contain "http:", so it
			// takes the plain 2000 ms branch below.
			if(MyApplication.instance.getSplashImageURL().contains("http:")) { 
				// 判断 是否有下载好的图片
				final String filePath = FileUtils.IMAGE_NAME+".JPEG";
				if(FileUtils.isFileExist(filePath)) {
					// 有则在SplashActivity 显示默认logo
					ivCenterCustom.setVisibility(View.GONE);
					ivCenterText.setVisibility(View.VISIBLE);
					ivLogo.setVisibility(View.VISIBLE);
					tvCompanyName.setVisibility(View.VISIBLE);
					// logo动画 载入
					Animation animationLogo = AnimationUtils.loadAnimation(this, R.anim.a1);
					ivLogo.startAnimation(animationLogo);
					ivCenterText.startAnimation(animationLogo);
					ivLogoText.startAnimation(animationLogo);
					// 开启定时器
					Timer timer = new Timer();
					// Timeline from onCreate: default logo animations start at 0 ms. The default
					// views hide at 1200 ms. The custom image appears 300 ms later, at 1500 ms.
					// MainActivity starts at 3200 ms. Timer callbacks run off the main thread, so
					// each view change is posted with runOnUiThread.
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							// 在UI线程中操作视图
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// 隐藏默认 logo
									ivLogo.setVisibility(View.GONE);
									tvCompanyName.setVisibility(View.GONE);
									ivCenterText.setVisibility(View.GONE);
									ivLogoText.setVisibility(View.GONE);
									// 开启定时器 自定义 logo
									Timer timer2 = new Timer();
									timer2.schedule(new TimerTask() {
										@Override
										public void run() {
											// 在UI线程中操作视图
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													
													// 显示自定义logo
													ivCenterCustom.setVisibility(View.VISIBLE);
													// 自定义logo 动画  载入
													Animation animationCustomLogo = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.a2);
													ivCenterCustom.startAnimation(animationCustomLogo);
													
													// The image is read from the saved file on every
													// launch. Nothing in this class downloads it during
													// the splash itself.
													File t_file = new File(FileUtils.SDPATH + filePath);
													ivCenterCustom.setImageURI(Uri.fromFile(t_file));
												}
											});
										}
									}, 300);
								}
							});
						}
					}, 1200);
					
					// This timer is scheduled independently of the first chain. Its 3200 ms counts
					// from onCreate, which leaves the custom image about 1700 ms on screen.
					Timer timer3 = new Timer();
					timer3.schedule(new TimerTask() {
						@Override
						public void run() {
							Intent t_Intent = new Intent();
							t_Intent.setClass(SplashActivity.this, MainActivity.class);
							SplashActivity.this.startActivity(t_Intent);
							finish();
						}
					}, 3200);
					
				} else {
					// No saved image yet, so this launch waits a fixed 2000 ms. The download may
					// still finish later, after the version reply.
					Timer timer2 = new Timer();
					timer2.schedule(new TimerTask() {
						@Override
						public void run() {
							Intent t_Intent = new Intent();
							t_Intent.setClass(SplashActivity.this, MainActivity.class);
							SplashActivity.this.startActivity(t_Intent);
							finish();
						}
					}, 2000);
				}
			} else {
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						Intent t_Intent = new Intent();
						t_Intent.setClass(SplashActivity.this, MainActivity.class);
						SplashActivity.this.startActivity(t_Intent);
						finish();
					}
				}, 2000);
			}
		} else {
			// Opens the first-start guide at once. The requests after this branch are still sent,
			// because there is no return here.
			Intent t_Intent = new Intent();
			t_Intent.setClass(this, FirstStartPageActivity.class);
			startActivity(t_Intent);
			finish();
		}
		
		//常用数据
		NetRequestCommonData();
		
		NetRequestGetJobs();
		NetRequestLogin();
	}
	
	/**
	 * onCreate calls this before mLocationClient.start(). The options are therefore set on the
	 * client before it starts.
	 */
	private void initLocation(){
		LocationClientOption option = new LocationClientOption();
		
		option.setLocationMode(tempMode);//设置定位模式
		
		option.setCoorType(tempcoor);//设置返回的定位结果坐标系
		
		int span = 0;
		option.setScanSpan(span);//0 即仅定位一次
		
		option.setIsNeedAddress(true);//需要地址信息
		
		option.setOpenGps(true);//使用gps
		
		option.setLocationNotify(true);//gps有效时输出GPS结果
		
		option.setIgnoreKillProcess(true);//stop的时候不杀死定位进程
		
		option.setEnableSimulateGps(false);//过滤gps仿真结果
		
		option.setIsNeedLocationDescribe(true);//需要位置语义化结果
		
		option.setIsNeedLocationPoiList(true);//需要POI结果
		
		mLocationClient.setLocOption(option);
	}

	/**
	 * 获取 服务器下载图片
	 * @param imageUrl
	 */
	private void getNetImage(final String imageUrl){
		// Decodes in two passes on a new thread. The first pass reads only the bounds, with
		// inJustDecodeBounds set, and returns no bitmap. The second pass reopens the URL stream
		// and decodes at the chosen sample size.
		new Thread(new Runnable() {
			public void run() {
				try {
					URL picUrl = new URL(imageUrl);
					Bitmap bitmap = null;
					BitmapFactory.Options op = new BitmapFactory.Options();
					// 设置为true时不会加载图片，仅获取图片尺寸信息。
					op.inJustDecodeBounds = true;
					// 解析得到图片原始的高宽，并不是屏幕的高宽
					try (InputStream in = picUrl.openStream()) {
						bitmap = BitmapFactory.decodeStream(in, null, op);
					}
					// 计算宽高的缩放倍数
					int wRatio = (int) Math.ceil((float) op.outWidth / 480);
					int hRatio = (int) Math.ceil((float) op.outHeight / 840);
					// 得到与目标图片缩小的倍数
					if (wRatio > 1 && hRatio > 1) {
						if (wRatio > hRatio) {
							op.inSampleSize = wRatio;
						} else {
							op.inSampleSize = hRatio;
						}
					}
					// 设置为false时加载图片
					op.inJustDecodeBounds = false;
					// 按缩放倍数加载图片，失败时加倍缩放重试
					try (InputStream in = picUrl.openStream()) {
						bitmap = BitmapFactory.decodeStream(in, null, op);
					} catch (Exception | OutOfMemoryError e) {
						// On an exception or OutOfMemoryError the sample size is doubled, for
						// example 3 to 6, and the stream is opened a third time.
						op.inSampleSize = op.inSampleSize * 2;
						try (InputStream in = picUrl.openStream()) {
							bitmap = BitmapFactory.decodeStream(in, null, op);
						}
						e.printStackTrace();
					}
					// Each pass sleeps 500 ms before checking. bitmap is not reassigned inside the
					// loop. A non-null bitmap is saved on the first pass, while a null one exits
					// after 13 passes, about 6.5 s.
					int count = 12;
					while (true) {
						Thread.currentThread().sleep(500);
						if (bitmap != null) {
							FileUtils.saveBitmap(bitmap, FileUtils.IMAGE_NAME);
							return;
						}
						if (count == 0) {
							break;
						}
						count--;
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Replies are routed by msg.what. Codes with no case here fall to default and are dropped.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Constant.FLAG_GET_VERSION_INFO:
				ModelVersion modelVersion = (ModelVersion) msg.obj;
				
				String picUrl = modelVersion.getSplashUrl();
				MyApplication.instance.setSplashImageURL(picUrl);
				getNetImage(picUrl);
				break;
			case Constant.FLAG_LOGIN:
				//成功获取登陆信息
				Map<String, String> map = (Map<String, String>) msg.obj;
				String nickName = (String) map.get("name");
				MyApplication.instance.setUserNickname(nickName);
				break;

			default:
				break;
			}
		};
	};
	
	

	/**
	 * 获取版本数据信息
	 */
	private void NetRequestVersion() {
		VolleyNetRequest NetRequest = new VolleyNetRequest();
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
		
		try {
			// Shadows the field with the same value, so version requests carry the tag
			// "SplashActivity".
			String TAG = "SplashActivity";
			String url = "http://api.example/app.php/app/version";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			String strUrl = builder.toString();
			NetRequest.makeHttpRequest(strUrl, Constant.FLAG_GET_VERSION_INFO, mHandler, TAG, mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 自动登陆
	 */
	private void NetRequestLogin() {
		VolleyNetRequest NetRequest = new VolleyNetRequest();
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;

		try {
			// Login requests are tagged "LoginActivity", unlike the other requests sent here.
			String TAG = "LoginActivity";
			String url = "https://api.example/app.php/app/login?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			// The stored phone, password and device key are sent as query parameters.
			// appendQueryParameter URL-encodes each value.
			builder.appendQueryParameter("phone", MyApplication.instance.getUserCellphone());
			builder.appendQueryParameter("password", MyApplication.instance.getUserPassword());
			builder.appendQueryParameter("mobkey", MyApplication.instance.getCellphoneKey());
			String strUrl = builder.toString();
			NetRequest.makeHttpRequest(strUrl, Constant.FLAG_LOGIN, mHandler, TAG, mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取职位信息,页面 =1
	 */
	private void NetRequestGetJobs() {
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
		try {
			String url = "http://api.example/app.php/app_job/getjobs?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			// Requests the first page with isgood=1. The reply arrives in mHandler under
			// Constant.FLAG_GET_JOBS.
			builder.appendQueryParameter("isgood", "1");
			builder.appendQueryParameter("page", "1");
			String strUrl = builder.toString();
			NetRequest.makeHttpRequest(strUrl, Constant.FLAG_GET_JOBS, mHandler, TAG, mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 常用数据
	 */
	private void NetRequestCommonData() {
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
		try {
			String url = "http://api.example/app.php/app/getparams";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			String strUrl = builder.toString();
			NetRequest.makeHttpRequest(strUrl, Constant.FLAG_GET_PARAMS, mHandler, TAG, mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the client started in onCreate. The null check covers an application that provided
		// no client.
		if(mLocationClient != null) {
			mLocationClient.stop();
		}
	}
}
