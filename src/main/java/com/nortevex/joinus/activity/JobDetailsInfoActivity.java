/*
 * Shows one job posting passed in as a serialized ModelGetJob, then fills in job terms, the
 * company profile and the comment list from three network requests whose replies arrive as
 * messages on mHandler. Each request method builds a query URL with Uri.Builder and hands it, with
 * a flag constant, to VolleyNetRequest; the handler switches on that flag to update the views.
 * Environment images live in tempBitmapCache under slots 1–6 (1–3 job, 4–6 company), read from a
 * local file when one exists or else downloaded on a background thread that posts back under
 * imageFlag. Tabs, applying, commenting, praising and disdaining are driven by the two click
 * listeners, which check the stored login state and send guests to login or apply screens whose
 * results return through onActivityResult.
 */
package com.nortevex.joinus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.nortevex.joinus.Constant;
import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.R;
import com.nortevex.joinus.adapter.AdapterJobDetailsComment;
import com.nortevex.joinus.dialog.SimpleDialog;
import com.nortevex.joinus.model.ModelCompanyIntroduced;
import com.nortevex.joinus.model.ModelGetJob;
import com.nortevex.joinus.model.ModelJobDetailsComment;
import com.nortevex.joinus.model.ModelJobInfo;
import com.nortevex.joinus.net.VolleyNetRequest;
import com.nortevex.joinus.util.CommonUtils;
import com.nortevex.joinus.util.MD5Tool;
import com.nortevex.joinus.widget.ExpandListView;
import com.nortevex.photoall.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Silences lint for the anonymous Handler subclass, the SimpleDateFormat built without a locale in
 * the comment-success case, and the HashMap keyed by Integer used for the image cache.
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat", "UseSparseArrays" })
public class JobDetailsInfoActivity extends BaseActivity implements View.OnClickListener {

	// Static reference that is set to this instance just before LoginActivity is started from the
	// comment, praise or disdain paths; this class never reads it or assigns it anywhere else.
	public static Activity activity;
	// Shared request helper. initData creates it, and most request methods replace it with a new
	// instance. NetRequestGetCompanyInfo uses it as it stands, so it must already be assigned
	// before that method is called.
	private VolleyNetRequest NetRequest;

	private ImageView ivBack, ivLicenseFlag, ivBrowse;
	private ImageView ivBottomRequestJob, ivBottomOnlineService, ivBottomPhone;
	private TextView tvDetailsCompanyName, tvPositioinName;
	// Value of msg.what for a finished image download. It sits in the same switch as the Constant
	// flags and the literal 1000, and Java rejects duplicate case labels, so its value is distinct
	// from all of them.
	private static final int imageFlag = 1;
	private ImageView nivJobImg1, nivJobImg2, nivJobImg3, nivCompanyImg1,
			nivCompanyImg2, nivCompanyImg3;
	private LinearLayout llayoutPublishInstiution;
	private TextView tvPublishInstiution;
	private LinearLayout llayoutDescribe, llayoutCompanyEnvironment,
			llayoutJobEnvironment, llayoutPositionInfo, llayoutCompanyInfo,
			llayoutCommentInfo, llayoutPerformanceAndOther;
	private LinearLayout llayoutCompanyAddress, llayoutJobAddress;

	private TextView tvBasicSalaryHint, tvOvertimePayHint;
	private LinearLayout llayoutComment;
	private ImageView ivComment;
	private TextView tvPublishTime, tvLicenseFlag;
	private ImageView ivJobAddress;
	private Button btnPositionDetails, btnCompanyIntroduce;
	private TextView tvComment, tvBrowse, tvJobRegion, tvPay, tvEat, tvInsurance, tvLodging,
			tvOther, tvWorkType, tvJobDescription, tvInterviewTime, tvCommentCompanyName,tvCommentHint;
	private TextView tvInterviewRequire, tvProbation, tvRequire, tvBasicSalary,
			tvOvertimePay, tvPerformance, tvOtherSubsidy;
	private TextView tvBottomRequestJob, tvBottomOnlineService, tvBottomPhone;
	private RelativeLayout rlayoutBottomRequestJob, rlayoutBottomOnlineService,
			rlayoutBottomPhone;
	private Button btnJoinComment;
	// Decoded environment images keyed by slot: 1–3 are the job images and 4–6 are the company
	// images. setImage reads from it, and onDestroy recycles every slot it holds.
	public HashMap<Integer, Bitmap> tempBitmapCache;

	private RelativeLayout rlayoutMap;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private Marker mMarkerA;

	private TextView tvCompanyName, tvHundredCompany, tvCompanySize, tvCompanyNature, tvCompanyIndustry,
			tvCompanyAddress, tvCompanyPhone, tvCompanyIntroduced;
	private ImageView ivCompanyAddress;

	private ModelGetJob model;
	private ExpandListView mCommentListView;
	private AdapterJobDetailsComment mCommentAdapter;
	private LinkedList<ModelJobDetailsComment> mCommentList;

	// Passed as the tag of every network request made here.
	private String TAG = "JobDetailsInfoActivity";
	private ModelJobDetailsComment tempCommentModel;
	// Job id copied from the intent model in initData and reused by the comment, praise and
	// disdain requests.
	private String tempJobid;
	// List index of the comment whose praise or disdain icon was tapped last. It is recorded
	// before the request is sent, so the success case in the handler updates that row.
	private int tempCommentPosition;

	// Text of the comment most recently submitted. It is kept until FLAG_SUBMIT_COMMENT_INFO
	// arrives, and then used to build the local list entry without fetching the list again.
	private String tempCommentText="";
	// Map coordinates are kept as strings for BaiduMapActivity and stay "0" until company info
	// arrives. The company name is first taken from the intent model and then replaced by the one
	// in the company reply.
	private String latitude_baidu="0",lontitude_baidu="0",companyName_baidu="";
	
	// Time in epoch milliseconds of the last "no phone" toast. Starting at 0 means the first tap
	// always shows it.
	private long SHOW_PHONE_HINT_TIME = 0;
	
	// 构建Marker图标
	BitmapDescriptor bd = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_gcoding);
	
	// Built as a field while the activity is constructed on the main thread, so handleMessage runs
	// on the UI thread. This lets both the network replies and the image-download thread update
	// views through it.
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Job detail reply: its payload fills the pay, welfare and requirement fields.
			case Constant.FLAG_GET_JOB_INFO:
				// 接受招工详情信息
				ModelJobInfo modelJobInfo = (ModelJobInfo) msg.obj;
				setTempData(modelJobInfo);
				break;
			// arg1 carries the number of sign-ups, arg2 the number of comments, and obj the
			// comment list. A null list leaves the adapter's current list in place, but the two
			// counters are still updated.
			case Constant.FLAG_GET_COMMENT_INFO:
				// 接受评论、报名人数信息和评论内容数据
				mCommentList = (LinkedList<ModelJobDetailsComment>) msg.obj;
				tvBrowse.setText("已有" + msg.arg1 + "个人报名");
				tvComment.setText("已有" + msg.arg2 + "个人评论");
				if (mCommentList != null) {
					// The adapter's list is replaced by reference, so after this mCommentList and
					// mCommentAdapter.mlist are the same LinkedList.
					mCommentAdapter.mlist = mCommentList;
					mCommentAdapter.notifyDataSetChanged();
				}
				break;
			// Disdain succeeded. The row's count is bumped locally instead of fetching the list
			// again. For example, with five comments and tempCommentPosition 2 showing 3 disdains,
			// the row becomes 4 and is flagged, so a later tap shows the already-disdained toast
			// instead of sending a request.
			case Constant.FLAG_SUBMIT_DISDAIN_INFO:
				// 鄙视成功
				Toast.makeText(JobDetailsInfoActivity.this, "鄙视成功",
						Toast.LENGTH_SHORT).show();
				// 刷新
				if (tempCommentPosition >= 0
						&& tempCommentPosition < mCommentAdapter.mlist.size()) {
					
					int oldCount = mCommentAdapter.mlist.get(
							tempCommentPosition).getDisdainCount();
					mCommentAdapter.mlist.get(tempCommentPosition)
							.setDisdainCount(oldCount + 1);
					mCommentAdapter.mlist.get(tempCommentPosition).setDisdain(
							true);
					mCommentAdapter.notifyDataSetChanged();

				}
				break;
			// Praise succeeded. The praise count and flag are updated in the same local way as the
			// disdain case above.
			case Constant.FLAG_SUBMIT_PRAISE_INFO:
				// 点赞成功
				Toast.makeText(JobDetailsInfoActivity.this, "点赞成功",
						Toast.LENGTH_SHORT).show();

				// 刷新
				if (tempCommentPosition >= 0
						&& tempCommentPosition < mCommentAdapter.mlist.size()) {
					int oldCount = mCommentAdapter.mlist.get(
							tempCommentPosition).getPraiseCount();
					mCommentAdapter.mlist
							.get(tempCommentPosition).setPraiseCount(
									oldCount + 1);
					mCommentAdapter.mlist.get(tempCommentPosition).setPraise(
							true);
					mCommentAdapter.notifyDataSetChanged();
				}
				break;
			// Comment submitted: arg1 is the id of the new comment. A local entry is built with
			// today's date formatted as yyyy-MM-dd, the user's nickname, the saved tempCommentText
			// and zero praise and disdain counts.
			case Constant.FLAG_SUBMIT_COMMENT_INFO:
				// 提交评论成功
				int id=msg.arg1;
				Date date = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String time = sdf.format(date);
				String userName = MyApplication.instance.getUserNickname();
				// A stored nickname of "-1" is treated as having no nickname, so the author shows
				// as blank.
				if (userName.equals("-1")) {
					userName = "";
				}
				ModelJobDetailsComment modelComment = new ModelJobDetailsComment(
						id + "", "",
						userName, tempCommentText, time, 0, 0, false, false);
				tvCommentHint.setVisibility(View.GONE);
				// Added at the head so the newest comment appears first. The "no comments yet"
				// hint is hidden because the list now has at least one entry.
				mCommentAdapter.mlist.addFirst(modelComment);
				mCommentAdapter.notifyDataSetChanged();
				break;
			// Company profile reply: fills the company tab, its images and the map coordinates.
			case Constant.FLAG_GET_COMPANY_INFO:
				// 下载公司信息数据
				ModelCompanyIntroduced model = (ModelCompanyIntroduced) msg.obj;
				setCompanyIntroducedData(model);
				break;
			// Result code 1000 shows a dialog saying the phone number is already in use.
			case 1000:
				// 手机号码已经存在
				SimpleDialog.showSimpleTextViewAndButtonDialog(
						JobDetailsInfoActivity.this, "手机号已使用！", 16);
				break;
			// Account disabled. Clearing the stored phone and password makes every later login
			// check (length greater than 10) fail, so the user has to log in again.
			case Constant.FLAG_ACCOUNT_FORBIDDEN:
				// 该账号已被禁用
				MyApplication.instance.setUserPassword("");
				MyApplication.instance.setUserCellphone("");
				MyApplication.instance.setAccountId("");
				MyApplication.instance.setUserResumeId("");
				MyApplication.instance.setUserAvatar("");
				Toast.makeText(JobDetailsInfoActivity.this, "该账号已被禁用",
						Toast.LENGTH_SHORT).show();
				break;
			// Guest application failed. This and the next case answer the request sent by
			// NetRequestApplicationNotLogin under FLAG_ADD_JOB.
			case Constant.FLAG_ADD_JOB_FAIL:
				// 游客报名失败
				SimpleDialog.showSimpleTextViewAndButtonDialog(
						JobDetailsInfoActivity.this, "报名失败！", 16);
				break;
			// Guest application succeeded. The dialog tells the user an account was created and an
			// SMS was sent with login details.
			case Constant.FLAG_ADD_JOB:
				// 游客报名成功
				String content59 = "恭喜您报名成功!\n系统已为您创建帐号,请注意查收\n短信登录并完善简历";
				SimpleDialog.showSimpleTextViewAndButtonDialog(
						JobDetailsInfoActivity.this, content59, 14);
				break;
			// Logged-in application results. The three cases below answer NetRequestApplication
			// and report success, failure or an existing application.
			case Constant.FLAG_ADD_USER_JOB:
				// 用户报名成功
				SimpleDialog.showSimpleTextViewAndButtonDialog(
						JobDetailsInfoActivity.this, "报名成功！", 18);
				break;
			case Constant.FLAG_ADD_USER_JOB_FAIL:
				// 用户报名失败
				SimpleDialog.showSimpleTextViewAndButtonDialog(
						JobDetailsInfoActivity.this, "报名失败！", 18);
				break;
			case Constant.FLAG_ADD_USER_JOB_EXIST:
				// 用户已报名
				SimpleDialog.showSimpleTextViewAndButtonDialog(
						JobDetailsInfoActivity.this, "您已报过名,请等消息！", 18);
				break;
			// Image download finished. The map built in getNetImage carries "position", "bitmap"
			// and "fileName". The bitmap is cached under its slot, written to storage under
			// fileName (the same name the loaders check before downloading), and then shown.
			case imageFlag:
				// 下载网络图片返回数据
				Map<String, Object> map = (Map<String, Object>) msg.obj;
				int position = Integer.parseInt(map.get("position").toString());
				tempBitmapCache.put(position, (Bitmap) map.get("bitmap"));
				if (tempBitmapCache == null) {
					tempBitmapCache = new HashMap<Integer, Bitmap>();
				}
				String fileName = (String) map.get("fileName");
				// 保存到本地
				FileUtils.saveBitmap(tempBitmapCache.get(position), fileName);
				// 设置在UI
				setImage(position);
				break;
			default:
				break;
			}
		};
	};

	// initView must run before initData, because initData writes into the views that initView
	// looks up.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_details);
		// 初始化控件
		initView();
		// 初始化数据
		initData();
	}

	// Looks up every view and starts with the comment and company panels hidden, so the position
	// tab is what shows first. It registers this activity as the click listener for each tappable
	// view. Icon, text and container ids that act alike share one case in onClick.
	private void initView() {
		ivBack = (ImageView) this.findViewById(R.id.iv_common_back);
		ivLicenseFlag = (ImageView) this
				.findViewById(R.id.iv_details_license_image);
		ivBottomRequestJob = (ImageView) this
				.findViewById(R.id.iv_details_bottom_request_job);
		ivBottomOnlineService = (ImageView) this
				.findViewById(R.id.iv_details_bottom_online_service);
		ivBottomPhone = (ImageView) this.findViewById(R.id.iv_details_bottom_phone);
		ivBrowse = (ImageView) this.findViewById(R.id.iv_details_apply_number_image);
		ivCompanyAddress = (ImageView) this.findViewById(R.id.iv_company_address);
		ivJobAddress = (ImageView) this.findViewById(R.id.iv_job_address);
		nivJobImg1 = (ImageView) this
				.findViewById(R.id.niv_job_environment_img1);
		nivJobImg2 = (ImageView) this
				.findViewById(R.id.niv_job_environment_img2);
		nivJobImg3 = (ImageView) this
				.findViewById(R.id.niv_job_environment_img3);
		nivCompanyImg1 = (ImageView) this
				.findViewById(R.id.niv_company_environment_img1);
		nivCompanyImg2 = (ImageView) this
				.findViewById(R.id.niv_company_environment_img2);
		nivCompanyImg3 = (ImageView) this
				.findViewById(R.id.niv_company_environment_img3);
		btnCompanyIntroduce = (Button) this
				.findViewById(R.id.btn_company_introduce);
		btnPositionDetails = (Button) this
				.findViewById(R.id.btn_position_details);
		btnJoinComment = (Button) this.findViewById(R.id.btn_details_comment);

		tvCommentCompanyName = (TextView) this
				.findViewById(R.id.tv_details_comment_company_name);
		tvComment = (TextView) this.findViewById(R.id.tv_details_comment);
		tvBrowse = (TextView) this
				.findViewById(R.id.tv_details_apply_number_text);

		tvCompanyName = (TextView) this.findViewById(R.id.tv_company_name);
		tvHundredCompany = (TextView) this.findViewById(R.id.tv_hundred_company);
		tvCompanySize = (TextView) this.findViewById(R.id.tv_company_size);
		tvCompanyNature = (TextView) this.findViewById(R.id.tv_company_nature);
		tvCompanyIndustry = (TextView) this.findViewById(R.id.tv_company_industry);
		tvCompanyAddress = (TextView) this.findViewById(R.id.tv_company_address);
		tvCompanyPhone = (TextView) this.findViewById(R.id.tv_company_phone);
		tvCompanyIntroduced = (TextView) this
				.findViewById(R.id.tv_company_introduced);
		
		rlayoutMap = (RelativeLayout) this.findViewById(R.id.rlayout_company_map);

		tvInterviewTime = (TextView) this
				.findViewById(R.id.tv_details_interview_time);
		tvCommentHint = (TextView) this
				.findViewById(R.id.tv_not_comment_hint);
		tvInterviewRequire = (TextView) this
				.findViewById(R.id.tv_details_interview_require);
		tvProbation = (TextView) this.findViewById(R.id.tv_details_probation);
		tvPay = (TextView) this.findViewById(R.id.tv_details_pay);
		tvPositioinName = (TextView) this.findViewById(R.id.tv_position_name);

		tvPublishTime = (TextView) this.findViewById(R.id.tv_details_time);
		tvLicenseFlag = (TextView) this
				.findViewById(R.id.tv_details_license_flag);
		tvPublishInstiution = (TextView) this
				.findViewById(R.id.tv_details_publish_instiution);
		tvDetailsCompanyName = (TextView) this
				.findViewById(R.id.tv_details_company_name);
		tvJobRegion = (TextView) this.findViewById(R.id.tv_details_job_region);
		tvRequire = (TextView) this.findViewById(R.id.tv_details_require);
		tvBasicSalary = (TextView) this
				.findViewById(R.id.tv_details_basic_salary);
		tvOvertimePay = (TextView) this
				.findViewById(R.id.tv_details_overtime_pay);
		tvPerformance = (TextView) this
				.findViewById(R.id.tv_details_performance);
		tvOtherSubsidy = (TextView) this
				.findViewById(R.id.tv_details_other_subsidy);
		tvEat= (TextView) this.findViewById(R.id.tv_details_eat);
		tvLodging = (TextView) this.findViewById(R.id.tv_details_lodging);
		tvInsurance = (TextView) this.findViewById(R.id.tv_details_insurance);
		tvOther = (TextView) this.findViewById(R.id.tv_details_other);
		tvWorkType = (TextView) this.findViewById(R.id.tv_details_work_type);
		tvJobDescription = (TextView) this
				.findViewById(R.id.tv_details_job_description);
		tvBottomRequestJob = (TextView) this
				.findViewById(R.id.tv_details_bottom_request_job);
		tvBottomOnlineService = (TextView) this
				.findViewById(R.id.tv_details_bottom_online_service);
		tvBottomPhone = (TextView) this
				.findViewById(R.id.tv_details_bottom_phone);

		rlayoutBottomRequestJob = (RelativeLayout) this
				.findViewById(R.id.rlayout_details_bottom_request_job);
		rlayoutBottomOnlineService = (RelativeLayout) this
				.findViewById(R.id.rlayout_details_bottom_online_service);
		rlayoutBottomPhone = (RelativeLayout) this
				.findViewById(R.id.rlayout_details_bottom_phone);

		llayoutCompanyAddress = (LinearLayout) this.findViewById(R.id.llayout_company_address);
		llayoutCompanyEnvironment = (LinearLayout) this
				.findViewById(R.id.llayout_details_company_environment);
		llayoutJobEnvironment = (LinearLayout) this
				.findViewById(R.id.llayout_details_job_environment);
		llayoutDescribe = (LinearLayout) this
				.findViewById(R.id.llayout_details_job_description);
		llayoutCompanyInfo = (LinearLayout) this
				.findViewById(R.id.llayout_job_details_company_info);
		llayoutPositionInfo = (LinearLayout) this
				.findViewById(R.id.llayout_job_details_position_info);
		llayoutCommentInfo = (LinearLayout) this
				.findViewById(R.id.llayout_details_comment);
		llayoutPublishInstiution = (LinearLayout) this
				.findViewById(R.id.llayout_details_publish_instiution);
		
		llayoutJobAddress = (LinearLayout) this.findViewById(R.id.llayout_job_address);
		
		llayoutComment= (LinearLayout) this.findViewById(R.id.llayout_comment);
		ivComment= (ImageView) this.findViewById(R.id.iv_details_comment);
		
		mCommentListView = (ExpandListView) this.findViewById(R.id.xlv_details_comment);

		llayoutPerformanceAndOther = (LinearLayout) this
				.findViewById(R.id.llayout_performance_and_other);
		
		tvBasicSalaryHint = (TextView) this
				.findViewById(R.id.tv_details_basic_salary_hint);
		tvOvertimePayHint = (TextView) this
				.findViewById(R.id.tv_details_overtime_pay_hint);
		

		llayoutCommentInfo.setVisibility(View.GONE);
		llayoutCompanyInfo.setVisibility(View.GONE);

		// A grey background marks the company tab as unselected. onClick swaps this colour with
		// btn_color_e0721b when the tabs change.
		btnCompanyIntroduce.setBackgroundResource(R.color.text_color_cccccc);
		// 添加监听器
		ivBack.setOnClickListener(this);
		// 评论按钮
		tvComment.setOnClickListener(this);
		llayoutCommentInfo.setOnClickListener(this);
		llayoutCompanyInfo.setOnClickListener(this);
		llayoutPositionInfo.setOnClickListener(this);
		llayoutDescribe.setOnClickListener(this);
		btnJoinComment.setOnClickListener(this);
		btnCompanyIntroduce.setOnClickListener(this);
		// 招聘按钮
		btnPositionDetails.setOnClickListener(this);

		// 底部控制栏
		tvPublishInstiution.setOnClickListener(this);
		rlayoutBottomPhone.setOnClickListener(this);
		rlayoutBottomRequestJob.setOnClickListener(this);
		rlayoutBottomOnlineService.setOnClickListener(this);
		ivBottomPhone.setOnClickListener(this);
		ivBottomRequestJob.setOnClickListener(this);
		ivBottomOnlineService.setOnClickListener(this);
		tvBottomPhone.setOnClickListener(this);
		tvBottomRequestJob.setOnClickListener(this);
		tvBottomOnlineService.setOnClickListener(this);

		// 地址监听
		ivCompanyAddress.setOnClickListener(this);
		llayoutCompanyAddress.setOnClickListener(this);
		tvCompanyAddress.setOnClickListener(this);
		ivJobAddress.setOnClickListener(this);
		llayoutJobAddress.setOnClickListener(this);
		tvJobRegion.setOnClickListener(this);
		
		//评论监听
		llayoutComment.setOnClickListener(this);
		ivComment.setOnClickListener(this);
	}

	// Fills the detail fields from the job info reply. It replaces the text that initData had put
	// into the eat, lodging, insurance and other views, including the "1"/"0" wording mapped
	// there. The job type then decides how the pay rows are used.
	private void setTempData(ModelJobInfo model) {
		tvInterviewRequire.setText(model.getInterview_require());

		tvBasicSalary.setText(model.getBase_pay());
		tvOvertimePay.setText(model.getOvertime_pay());
		tvPerformance.setText(model.getPerformance());
		tvOtherSubsidy.setText(model.getPay_other());

		tvOther.setText(model.getWelfare_other());
		tvEat.setText(model.getEat());
		tvLodging.setText(model.getResidence());
		tvInsurance.setText(model.getInsurance());

		//试工期
		tvProbation.setText(model.getProbation());
		tvRequire.setText(model.getRequire());
		
		
		// The test matches any type string containing the character '1', such as "1" or "12".
		// Otherwise the performance row is hidden, and the two pay rows are relabelled to show the
		// temporary wage plus minimum hours, and other subsidies.
		if(model.getType().contains("1")){
			//月薪包吃住
			llayoutPerformanceAndOther.setVisibility(View.VISIBLE);
		}else{
			//其他
			llayoutPerformanceAndOther.setVisibility(View.GONE);
			tvBasicSalaryHint.setText("工资标准");
			tvBasicSalary.setText(model.getTemp_pay()+" 保底工时"+model.getTemp_baodi());
			tvOvertimePayHint.setText("其他/补贴");
			tvOvertimePay.setText(model.getTemp_other());   
			
			String text=tvBasicSalary.getText().toString();
			SpannableString msp = new SpannableString(text);
			// The label was just written into the text, so indexOf finds it. end = start + 4 spans
			// its four characters. Example: temp pay "120" and minimum "8" give "120 保底工时8", so
			// start is 4, end is 8, and only the label is drawn grey.
			int start=text.indexOf("保底工时");
			int end=start+4;
			msp.setSpan(new ForegroundColorSpan(Color.parseColor("#989898")), start,end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   
			tvBasicSalary.setText(msp);
		}
		
	}

	// Sets zero counters and creates the cache, list and adapter before any request goes out, so
	// the handler always finds them. Then it reads the ModelGetJob extra and fills the views from
	// it, sends the three detail requests, and resolves the images.
	private void initData() {

		tvComment.setText("已有0个人评论");
		tvBrowse.setText("已有0个人报名");
		tempBitmapCache = new HashMap<Integer, Bitmap>();
		mCommentList = new LinkedList<ModelJobDetailsComment>();
		mCommentAdapter = new AdapterJobDetailsComment(mCommentList,
				JobDetailsInfoActivity.this, onClick);
		mCommentListView.setAdapter(mCommentAdapter);
		
		model = (ModelGetJob) this.getIntent().getSerializableExtra("modelGetJob");
		
		// With no model there is nothing to show. A loading dialog is shown and then dismissed
		// after 1000 ms by a TimerTask, which runs on the Timer's own thread, and the method
		// returns before any request is made.
		if(model==null){
			SimpleDialog.showLoadingHintDialog(JobDetailsInfoActivity.this);
			Timer timer=new Timer();
			timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					SimpleDialog.cancelLoadingHintDialog();
				}
			}, 1000);
			return; // 没有职位可显示
		}
		
		// 界面显示设定
		NetRequest = new VolleyNetRequest();
		// The three requests run in parallel and their replies may arrive in any order. Each reply
		// is handled by its own case in mHandler.
		NetRequestGetCompanyInfo(model.getCompanyId());
		NetRequestGetCommentInfo(model.getId());
		NetRequestJobInfo(model.getId());
		tempJobid = model.getId();
		ivLicenseFlag.setVisibility(View.VISIBLE);
		tvCommentCompanyName.setText(model.getCompanyName());
		tvPositioinName.setText(model.getPositionName());
		tvPublishTime.setText(model.getPublishTime());
		tvLicenseFlag.setVisibility(View.VISIBLE);
		// 单独设置招聘机构，无机构则隐藏
		tvPublishInstiution.setText(model.getPublishInstiution());
		tvDetailsCompanyName.setText(model.getCompanyName());
		// The publisher row is hidden when the publisher equals the company name or is empty,
		// since it would add nothing.
		if (model.getPublishInstiution().equals(model.getCompanyName())
				|| model.getPublishInstiution().length() == 0) {
			llayoutPublishInstiution.setVisibility(View.GONE);
		}
		// 月薪包吃住
		llayoutPerformanceAndOther.setVisibility(View.GONE);

		companyName_baidu=model.getCompanyName();
		
		tvJobRegion.setText(model.getJobRegion());
		tvPay.setText(model.getBasicSalary());
		tvEat.setText(model.getEat());
		tvLodging.setText(model.getLodging());
		tvInsurance.setText(model.getInsurance());
		tvOther.setText(model.getOther());

		tvWorkType.setText(model.getWorkType());

		// An empty description is shown as "无" (none) rather than as a blank line.
		if (model.getJobDescription().length() == 0) {
			tvJobDescription.setText("无");
		} else {
			tvJobDescription.setText(model.getJobDescription());
		}

		// 时间
		tvInterviewTime.setText(model.getInterviewTime());

		// 图像
		for (int i = 0; i < model.getImageList().size() && i < 3; i++) {
			// 是否为网络图片
			if (model.getImageList().get(i).contains("http:")) {
				// 获得文件名
				String fileName = getFileName(model.getImageList().get(i));

				// Local copy check. For an entry ending in "/img/a.jpg", getFileName returns
				// "/a.jpg", so the file looked for is SDPATH + "/a.jpg.JPEG".
				File file = new File(FileUtils.SDPATH + fileName + ".JPEG");
				if (file.exists()) {
					// 本地存在的图片
					tempBitmapCache.put(i + 1,
							BitmapFactory.decodeFile(file.getAbsolutePath()));
					setImage(i + 1);
				} else {
					// 缓存中不存在,现设置成默认图片
					setDefaultImage(i + 1);
					getNetImage(i + 1, model.getImageList().get(i));
				}
				
			}
		}
		// 判断图片是否都为空
		if (model.getImageList().size() == 0) {
			llayoutJobEnvironment.setVisibility(View.GONE);
		}else if(model.getImageList().size()==1&&!model.getImageList().get(0).contains("http:")){
			llayoutJobEnvironment.setVisibility(View.GONE);
		}

		// This and the next three blocks turn "1"/"0" flags into readable labels. Any other value
		// is left as the raw text set above.
		if (model.getEat().equals("1")) {
			tvEat.setText("包吃");
		} else if (model.getEat().equals("0")) {
			tvEat.setText("不包吃");
		}

		if (model.getLodging().equals("1")) {
			tvLodging.setText("包住");
		} else if (model.getLodging().equals("0")) {
			tvLodging.setText("不包住");
		}

		if (model.getInsurance().equals("1")) {
			tvInsurance.setText("有保险");
		} else if (model.getInsurance().equals("0")) {
			tvInsurance.setText("无保险");
		}

		if (model.getOther().equals("1")) {
			tvOther.setText("有其他服务");
		} else if (model.getOther().equals("0")) {
			tvOther.setText("没有其他服务");
		}

	}

	 // Adds the company name as a text overlay and a draggable marker, using the shared bd icon,
	 // at one point. LatLng takes latitude first, so x is used as the latitude and y as the
	 // longitude. mMarkerA keeps the marker returned by addOverlay.
	 public void initOverlay(String companyName,double x,double y){
			//位置
			LatLng llText = new LatLng(x,y);
			OverlayOptions ooText = new TextOptions()
			.bgColor(0xAAFFFF00)
			.fontSize(48)
			.fontColor(0xFFFF00FF)
			.text(companyName)
			.rotate(0)
			.position(llText);
			mBaiduMap.addOverlay(ooText);
			
			// 定义Maker坐标点
			LatLng llA = new LatLng(x, y);
			// 构建MarkerOption，用于在地图上添加Marker
			OverlayOptions ooA = new MarkerOptions().position(llA).icon(bd)
					.zIndex(9).draggable(true);
			// 在地图上添加Marker，并显示
			mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));
		}
	
	/**
	 * 设置公司信息
	 * 
	 * @param model
	 */
	private void setCompanyIntroducedData(ModelCompanyIntroduced model) {

		// Fills the company tab. It loads the company images exactly like initData, but into slots
		// 4–6 (i + 4): for example, the second company image goes to slot 5, which is
		// nivCompanyImg2. It also stores the coordinates and name used by the map screen.
		tvCompanyName.setText(model.getCompanyName());
		tvCompanySize.setText(model.getCompanySize());
		tvCompanyNature.setText(model.getCompanyNature());
		tvCompanyIndustry.setText(model.getCompanyIndustry());
		tvCompanyAddress.setText(model.getCompanyAddress());
		tvCompanyPhone.setText(model.getCompanyPhone());
		tvCompanyIntroduced.setText(model.getCompanyIntroduced());
		// 图像

		for (int i = 0; i < model.getImageList().size() && i < 3; i++) {
			// 是否为网络图片
			if (model.getImageList().get(i).contains("http:")) {
				// 获得文件名
				String fileName = getFileName(model.getImageList().get(i));
				File file = new File(FileUtils.SDPATH + fileName + ".JPEG");
				if (file.exists()) {
					// 本地存在的图片
					tempBitmapCache.put(i + 4,
							BitmapFactory.decodeFile(file.getAbsolutePath()));
					setImage(i + 4);
				} else {
					// 缓存中不存在
					setDefaultImage(i + 4);
					getNetImage(i + 4, model.getImageList().get(i));
				}
			}
		}
		// 判断图片是否都为空
		if (model.getImageList().size() == 0) {
			llayoutCompanyEnvironment.setVisibility(View.GONE);
		}else if(model.getImageList().size()==1&&!model.getImageList().get(0).contains("http:")){
			llayoutCompanyEnvironment.setVisibility(View.GONE);
		}

		// Latitude and longitude are stored as decimal strings because they travel to
		// BaiduMapActivity as string extras.
		double y = model.getLatitude();
		double x = model.getLongitude();
		latitude_baidu=y+"";
		lontitude_baidu=x+"";
		companyName_baidu=model.getCompanyName();
	}

	// Branches on resultCode rather than requestCode: the apply screen was started with request
	// code 1 and the comment screen with 2. The apply branch reads phone and idcard from data.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Constant.DETAILS_APPLY) {
			String cellphone = data.getStringExtra("cellphone");
			String idcard = data.getStringExtra("idcard");
			String companyid = model.getCompanyId();
			String jobid = model.getId();
			NetRequestApplicationNotLogin(companyid, jobid, cellphone, idcard);
		} else if (resultCode == Constant.DETAILS_COMMENT) {
			if(data!=null){
				// 评论成功
				String commentText = data.getStringExtra("comment");
				// Saved so the comment-success case can build the local list entry once the server
				// confirms the comment.
				tempCommentText=commentText;
				NetRequestSubmitCommentInfo(commentText,tempJobid);
			}
		}
	}

	// Guest application. The password sent is the MD5 hash of the phone number from index 5 to the
	// end; for an 11-digit number that is its last six digits. A phone shorter than five
	// characters throws here, before the try block.
	private void NetRequestApplicationNotLogin(String companyid, String jobid,
			String phone, String idcard) {
		// Uses a new local instance, so the shared NetRequest field is left untouched.
		VolleyNetRequest NetRequest = new VolleyNetRequest();
		String url;
		RequestQueue mVolleyQueue;
		mVolleyQueue = MyApplication.mVolleyQueue;
		String password = phone.substring(5, phone.length());
		password = MD5Tool.md5(password);
		try {
			// The base URL ends in "?", and buildUpon then appends the encoded query parameters
			// after it.
			url = "https://jobsite.example/app.php/app_userinfo/workapplication?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("phone", phone);
			builder.appendQueryParameter("idcard", idcard);
			builder.appendQueryParameter("companyid", companyid);
			builder.appendQueryParameter("jobid", jobid);
			builder.appendQueryParameter("password", password);
			// The request is sent under FLAG_ADD_JOB with mHandler, so the result is reported
			// through the handler's guest-application cases.
			NetRequest.makeHttpRequest(builder.toString(),
					Constant.FLAG_ADD_JOB, mHandler, TAG,
					mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 网络申请招工信息
	 * 
	 * @param companyid
	 * @param jobid
	 * @param phone
	 * @param idcard
	 */
	private void NetRequestApplication(String companyid, String jobid,
			String phone, String idcard) {
		VolleyNetRequest NetRequest = new VolleyNetRequest();
		String url;
		RequestQueue mVolleyQueue;
		mVolleyQueue = MyApplication.mVolleyQueue;
		try {
			url = "https://jobsite.example/app.php/app_userinfo/adduserjob?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("companyid", companyid);
			builder.appendQueryParameter("accountid", MyApplication.instance
					.getAccountId());
			builder.appendQueryParameter("userid", MyApplication.instance
					.getUserResumeId());
			builder.appendQueryParameter("jobid", jobid);
			builder.appendQueryParameter("phone", phone);
			builder.appendQueryParameter("idcard", idcard);

			NetRequest.makeHttpRequest(
											builder.toString(),
					Constant.FLAG_ADD_USER_JOB, mHandler, TAG,mVolleyQueue );
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 网络获取公司信息
	 * 
	 * @param companyid
	 */
	private void NetRequestGetCompanyInfo(String companyid) {
		RequestQueue mVolleyQueue;
		mVolleyQueue = MyApplication.mVolleyQueue;
		try {
			String url = "http://jobsite.example/app.php/app_job/getcompany?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("companyid", companyid);
			NetRequest.makeHttpRequest(
					builder.toString(),
					Constant.FLAG_GET_COMPANY_INFO, mHandler,TAG, mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 网络访问数据之获取评论信息
	private void NetRequestGetCommentInfo(String jobid) {
		NetRequest = new VolleyNetRequest();

		RequestQueue mVolleyQueue;
		mVolleyQueue = MyApplication.mVolleyQueue;

		try {
			String url = "http://jobsite.example/app.php/app_comment/getinfo?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("jobid", jobid);
			builder.appendQueryParameter("userid", MyApplication.instance
					.getAccountId());
			NetRequest.makeHttpRequest(builder.toString(),
					Constant.FLAG_GET_COMMENT_INFO, mHandler, TAG,
					mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 网络访问数据之点赞
	private void NetRequestSubmitPraiseInfo(String good, String bad,
			String commentid, String jobid) {
		NetRequest = new VolleyNetRequest();
		RequestQueue mVolleyQueue;
		mVolleyQueue = MyApplication.mVolleyQueue;

		try {

			String url = "http://jobsite.example/app.php/app_comment/praise?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			if (!good.equals("-1")) {
				builder.appendQueryParameter("good", good);
			}
			if (!bad.equals("-1")) {
				builder.appendQueryParameter("bad", bad);
			}
			builder.appendQueryParameter("commentid", commentid);
			builder.appendQueryParameter("userid", MyApplication.instance
					.getAccountId());
			builder.appendQueryParameter("jobid", jobid);

			NetRequest.makeHttpRequest(builder.toString(),
					Constant.FLAG_SUBMIT_PRAISE_INFO, mHandler, TAG,
					mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 网络访问数据之鄙视
	private void NetRequestSubmitDisdainInfo(String good, String bad,
			String commentid, String jobid) {
		NetRequest = new VolleyNetRequest();
		RequestQueue mVolleyQueue;
		mVolleyQueue = MyApplication.mVolleyQueue;

		try {

			String url = "http://jobsite.example/app.php/app_comment/praise?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			if (!good.equals("-1")) {
				builder.appendQueryParameter("good", good);
			}
			if (!bad.equals("-1")) {
				builder.appendQueryParameter("bad", bad);
			}
			builder.appendQueryParameter("commentid", commentid);
			builder.appendQueryParameter("userid", MyApplication.instance
					.getAccountId());
			builder.appendQueryParameter("jobid", jobid);

			NetRequest.makeHttpRequest(builder.toString(),
					Constant.FLAG_SUBMIT_DISDAIN_INFO, mHandler, TAG,
					mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 网络访问数据之提交评论信息
	private void NetRequestSubmitCommentInfo(String content, String jobid) {
		NetRequest = new VolleyNetRequest();

		RequestQueue mVolleyQueue;
		mVolleyQueue = MyApplication.mVolleyQueue;

		try {
			String url = "http://jobsite.example/app.php/app_comment/sendjobcomment?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("comment", content);
			builder.appendQueryParameter("userid", MyApplication.instance
					.getAccountId());
			builder.appendQueryParameter("jobid", jobid);

			NetRequest.makeHttpRequest(builder.toString(),
					Constant.FLAG_SUBMIT_COMMENT_INFO, mHandler, TAG,
					mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 网络访问数据之获取招工详情信息
	 * 
	 * @param jobid
	 */
	private void NetRequestJobInfo(String jobid) {
		NetRequest = new VolleyNetRequest();

		RequestQueue mVolleyQueue;
		mVolleyQueue = MyApplication.mVolleyQueue;
		try {
			String url = "http://jobsite.example/app.php/app_job/getjob_info?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("job_id", jobid);
			NetRequest.makeHttpRequest(
							builder.toString(),
					Constant.FLAG_GET_JOB_INFO, mHandler, TAG,mVolleyQueue );
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		
		
		super.onResume();
	}

	// Recycles every cached bitmap in slots 1–6 once the activity is gone. Empty slots are
	// skipped, and any exception is only printed so that teardown continues.
	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			for (int i = 1; i <= 6; i++) {
				if (tempBitmapCache.get(i) != null) {
					tempBitmapCache.get(i).recycle();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Dispatches on the view id. Several ids share a case so that the icon, the text and the
	// container of one control all behave the same way.
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_common_back:
			finish();
			break;

		// Each tab click shows one panel, hides the other two, and swaps the orange and grey
		// backgrounds of the two tab buttons.
		case R.id.btn_position_details:
			// 设置招聘详情为选中状态
			llayoutCompanyInfo.setVisibility(View.GONE);
			llayoutCommentInfo.setVisibility(View.GONE);
			llayoutPositionInfo.setVisibility(View.VISIBLE);
			btnPositionDetails.setBackgroundResource(R.color.btn_color_e0721b);
			btnCompanyIntroduce.setBackgroundResource(R.color.text_color_cccccc);
			break;
		case R.id.btn_company_introduce:
			// 设置公司介绍为选中状态
			llayoutPositionInfo.setVisibility(View.GONE);
			llayoutCommentInfo.setVisibility(View.GONE);
			llayoutCompanyInfo.setVisibility(View.VISIBLE);
			btnCompanyIntroduce.setBackgroundResource(R.color.btn_color_e0721b);
			btnPositionDetails.setBackgroundResource(R.color.text_color_cccccc);
			break;
		// 评论按钮
		case R.id.btn_details_comment:
			intent = new Intent();
			if (MyApplication.instance.getUserCellphone().length() > 10
					&& MyApplication.instance.getUserPassword().length() > 10) {

				intent.setClass(this, JobDetailsCommentActivity.class);
				this.startActivityForResult(intent,
						2);
			} else {
				activity = this;
				intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
			break;

		// Opens the comment panel. The "no comments" hint shows only when the adapter's list is
		// empty.
		case R.id.llayout_comment:
		case R.id.tv_details_comment:
		case R.id.iv_details_comment:
			//显示最新评论
			if(mCommentAdapter.mlist.size()>0){
				tvCommentHint.setVisibility(View.GONE);
			}else{
				tvCommentHint.setVisibility(View.VISIBLE);
			}
			llayoutCommentInfo.setVisibility(View.VISIBLE);
			mCommentListView.setVisibility(View.VISIBLE);
			llayoutPositionInfo.setVisibility(View.GONE);
			llayoutCompanyInfo.setVisibility(View.GONE);
			mCommentListView.setFocusable(false);
			break;
		// Every address view opens the map screen. Before the company reply arrives, the
		// coordinates passed are still "0" and "0".
		case R.id.llayout_company_address:
		case R.id.tv_company_address:
		case R.id.iv_company_address:
		case R.id.llayout_job_address:
		case R.id.iv_job_address:
		case R.id.tv_details_job_region:
			//公司地址和工作地址
			intent = new Intent();
			intent.setClass(this,BaiduMapActivity.class);
			intent.putExtra("latitude", latitude_baidu);
			intent.putExtra("lontitude", lontitude_baidu);
			intent.putExtra("companyName", companyName_baidu);
			startActivity(intent);
			break;

		// ------------------底部-----------------------------
		case R.id.rlayout_details_bottom_request_job:
		case R.id.iv_details_bottom_request_job:
		case R.id.tv_details_bottom_request_job:
			//判断网络是否连通
			boolean statu=CommonUtils.isNetWorkConnected(this);
			if(!statu){
				Toast.makeText(this, "网络故障,请检查网络设置！", Toast.LENGTH_SHORT).show();
				break;
			}
			
			if (MyApplication.instance.getUserCellphone().length() > 10
					&& MyApplication.instance.getUserPassword().length() > 10) {
				// 如果是登陆了的，直接申请公司工作
				String companyid = model.getCompanyId();
				String jobid = model.getId();
				String phone = MyApplication.instance.getUserCellphone();
				String idcard = "";
				NetRequestApplication(companyid, jobid, phone, idcard);
			} else {
				// 如果是未登录的，需要申请信息
				intent = new Intent();
				intent.setClass(this, DetailsApplyActivity.class);
				startActivityForResult(intent,
						1);
			}
			break;
		case R.id.rlayout_details_bottom_online_service:
		case R.id.iv_details_bottom_online_service:
		case R.id.tv_details_bottom_online_service:
			// 点击在线客服，进入在线客服界面
			intent = new Intent();
			intent.setClass(this, CustomerServiceHotlineActivity.class);
			startActivity(intent);
			break;
		// The hint is throttled to once every 2400 ms. After a toast at time t, a tap at t + 1000
		// does nothing, and a tap at t + 2500 shows it again.
		case R.id.rlayout_details_bottom_phone:
		case R.id.iv_details_bottom_phone:
		case R.id.tv_details_bottom_phone:
			// 暂无电话，提示申请工作，间隔2.4秒
			if (new Date().getTime() - SHOW_PHONE_HINT_TIME > 2400) {
				Toast.makeText(this, "暂无电话，请点击申请工作",
						Toast.LENGTH_SHORT).show();
				SHOW_PHONE_HINT_TIME = new Date().getTime();
			}
			break;
		default:
			break;
		}
	}

	
	// Listener given to the comment adapter. It reads the tapped view's tag as a map holding
	// "model" and "position", and records the position first, so the matching success case in the
	// handler updates the right row.
	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent;
			Map<String, Object> map = (Map<String, Object>) v.getTag();
			ModelJobDetailsComment model = (ModelJobDetailsComment) map
					.get("model");
			int position = (Integer) map.get("position");
			// 记录当前点击的位置，以方便刷新界面
			tempCommentPosition = position;

			switch (v.getId()) {
			case R.id.iv_details_praise_image:
			case R.id.tv_details_praise_text:
				// 点赞
				if (MyApplication.instance.getUserCellphone().length() > 10
						&& MyApplication.instance.getUserPassword().length() > 10) {
					// 如果是已登陆的，直接申请
					if (!model.isPraise()) {
						String good = "1";
						String bad = "-1";
						String commentid = model.getId();
						String jobid = tempJobid;
						NetRequestSubmitPraiseInfo(good, bad, commentid, jobid);
					} else {
						Toast.makeText(JobDetailsInfoActivity.this, "您已点赞过",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					activity = JobDetailsInfoActivity.this;
					intent = new Intent();
					intent.setClass(JobDetailsInfoActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}

				break;
			case R.id.iv_details_disdain_image:
			case R.id.tv_details_disdain_text:
				// 鄙视
				if (MyApplication.instance.getUserCellphone().length() > 10
						&& MyApplication.instance.getUserPassword().length() > 10) {

					// 如果是已登陆的，直接申请
					if (!model.isDisdain()) {
						String good = "-1";
						String bad = "1";
						String commentid = model.getId();
						String jobid = tempJobid;
						NetRequestSubmitDisdainInfo(good, bad, commentid, jobid);
					} else {
						Toast.makeText(JobDetailsInfoActivity.this, "您已鄙视过",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					activity = JobDetailsInfoActivity.this;
					intent = new Intent();
					intent.setClass(JobDetailsInfoActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}

				break;

			default:
				break;
			}

		}
	};

	/**
	 * 获取网络图片资源
	 * 
	 * @param position
	 * @param imageUrl
	 */
	private void getNetImage(final int position, final String imageUrl) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL picUrl = null;
					Bitmap pngBM = null;
					picUrl = new URL(imageUrl);
					// 获取网络图片
					BitmapFactory.Options op = new BitmapFactory.Options();
					op.inJustDecodeBounds = true;
					// The stream is opened again for each decode, because the bounds pass has
					// already consumed the first one.
					try (InputStream in = picUrl.openStream()) {
						BitmapFactory.decodeStream(in, null, op);
					}
					int wRatio = (int) Math.ceil(op.outWidth / 480f);
					int hRatio = (int) Math.ceil(op.outHeight / 640f);
					// 如果超出最大值，则按照比例缩小采样
					if (wRatio > 1 && hRatio > 1) {
						if (wRatio > hRatio) {
							op.inSampleSize = wRatio;
						} else {
							op.inSampleSize = hRatio;
						}
					}

					op.inJustDecodeBounds = false;
					try (InputStream in = picUrl.openStream()) {
						pngBM = BitmapFactory.decodeStream(in,
								null, op);
					} catch (Exception | OutOfMemoryError e) {
						op.inSampleSize = op.inSampleSize * 2;
						try (InputStream in = picUrl.openStream()) {
							pngBM = BitmapFactory.decodeStream(in,
									null, op);
						}
						e.printStackTrace();
					}

					// 等待图片结果，最多尝试8次
					int timeFlag = 8;
					while (true) {
						Thread.currentThread().sleep(500);
						timeFlag--;
						if (pngBM != null) {
							// 获取成功
							Message msg = new Message();
							msg.what = imageFlag;
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("position", position);
							map.put("bitmap", pngBM);
							String fileName = getFileName(imageUrl);
							map.put("fileName", fileName);
							msg.obj = map;
							mHandler.sendMessage(msg);
							break;
						}
						if (timeFlag == 0) {
							break;
						}
					}
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}).start();
	}

	/**
	 * 获得文件名
	 * 
	 * @param imageUrl
	 * @return 从最后一个"/"开始的部分
	 */
	private String getFileName(String imageUrl) {
		int index = imageUrl.lastIndexOf("/");
		return imageUrl.substring(index, imageUrl.length());
	}

	// Maps slots 1–3 to the job image views and 4–6 to the company image views. It makes the view
	// visible and shows whatever the cache holds for that slot; any other slot does nothing.
	private void setImage(int position) {
		switch (position) {
		case 1:
			nivJobImg1.setVisibility(View.VISIBLE);
			nivJobImg1.setImageBitmap(tempBitmapCache.get(position));
			break;
		case 2:
			nivJobImg2.setVisibility(View.VISIBLE);
			nivJobImg2.setImageBitmap(tempBitmapCache.get(position));
			break;
		case 3:
			nivJobImg3.setVisibility(View.VISIBLE);
			nivJobImg3.setImageBitmap(tempBitmapCache.get(position));
			break;
		case 4:
			nivCompanyImg1.setVisibility(View.VISIBLE);
			nivCompanyImg1.setImageBitmap(tempBitmapCache.get(position));
			break;
		case 5:
			nivCompanyImg2.setVisibility(View.VISIBLE);
			nivCompanyImg2.setImageBitmap(tempBitmapCache.get(position));
			break;
		case 6:
			nivCompanyImg3.setVisibility(View.VISIBLE);
			nivCompanyImg3.setImageBitmap(tempBitmapCache.get(position));
			break;
		default:
			break;
		}
	}

	// Uses the same slot-to-view mapping as setImage, but shows the loading placeholder while a
	// download is in progress.
	private void setDefaultImage(int position) {
		switch (position) {
		case 1:
			nivJobImg1.setVisibility(View.VISIBLE);
			nivJobImg1.setImageResource(R.drawable.load_image_default);
			break;
		case 2:
			nivJobImg2.setVisibility(View.VISIBLE);
			nivJobImg2.setImageResource(R.drawable.load_image_default);
			break;
		case 3:
			nivJobImg3.setVisibility(View.VISIBLE);
			nivJobImg3.setImageResource(R.drawable.load_image_default);
			break;
		case 4:
			nivCompanyImg1.setVisibility(View.VISIBLE);
			nivCompanyImg1.setImageResource(R.drawable.load_image_default);
			break;
		case 5:
			nivCompanyImg2.setVisibility(View.VISIBLE);
			nivCompanyImg2.setImageResource(R.drawable.load_image_default);
			break;
		case 6:
			nivCompanyImg3.setVisibility(View.VISIBLE);
			nivCompanyImg3.setImageResource(R.drawable.load_image_default);
			break;
		default:
			break;
		}
	}

}
