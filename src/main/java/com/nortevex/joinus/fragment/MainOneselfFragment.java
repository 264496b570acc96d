package com.nortevex.joinus.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.R;
import com.nortevex.joinus.activity.CustomerServiceHotlineActivity;
import com.nortevex.joinus.activity.LoginActivity;
import com.nortevex.joinus.activity.MyDeliverHistoryActivity;
import com.nortevex.joinus.activity.MyInterviewNoticeActivity;
import com.nortevex.joinus.activity.MyOpinionActivity;
import com.nortevex.joinus.activity.ResumeManagementActivity;
import com.nortevex.joinus.activity.SettingActivity;
import com.nortevex.joinus.dialog.SimpleDialog;

/**
 * @Description 个人中心界面
 */
@SuppressLint("HandlerLeak")
public class MainOneselfFragment extends Fragment implements View.OnClickListener {

	private TextView tvTopText;//最上面显示文字信息
	private TextView tvInterviewNotice;//面试通知
	private TextView tvInterviewNoticeUnread;//面试通知未读提示数
	private TextView tvMyDeliver;//我的投递
	private TextView tvMessageUnread;//我的消息未读提示
	private TextView tvMyResume;//我的简历
	private TextView tvWreak; //意见反馈
	private TextView tvInterviewRight;//面试通知右括号
	
	private TextView tvOnlineCustomerService;//在线客服
	private TextView tvCustomerServicePhone;//客服热线
	
	private LinearLayout llayoutInterviewNotice;//面试通知
	private LinearLayout llayoutMyDeliver;//我的投递
	private LinearLayout llayoutMyResume;//我的简历	
	private LinearLayout llayoutWreak;//意见反馈
		
	private LinearLayout llayoutOnlineCustomerService;//在线客服
	private LinearLayout llayoutCustomerServicePhone;//客服热线

	private RelativeLayout rlayoutInterviewNotice;//图标结构
	private RelativeLayout rlayoutMyDeliver;//图标结构
	private RelativeLayout rlayoutMyResume;//图标结构
	private RelativeLayout rlayoutWreak;//图标结构
		
	private RelativeLayout rlayoutOnlineCustomerService;
	private RelativeLayout rlayoutCustomerServicePhone;
	private RelativeLayout rlayoutMySetting;
	
	
	private ImageView ivCustomerServicePhone;//客服热线
	private ImageView ivOnlineCustomerService;//在线客服
	private ImageView ivMyResumeHint;//我的简历
	private ImageView ivMyDeliverHint;//我的投递
	private ImageView ivInterviewNoticeHint;//面试通知
	private ImageView ivWreak; //意见反馈
	private ImageView ivSetting;//系统设置
	private NetworkImageView nivMyImage;//我的头像
	  // 界面隐藏标志
    private boolean hidden;


	/**
	 * attachToRoot is false because the fragment manager adds the returned view to the container
	 * itself.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_main_oneself, container, false);
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initViews();
		initData();
	} 
	
	/**
	 * These lookups search the activity's view tree, not a fragment root. They work only after
	 * onCreateView's layout is attached, which is why they run from onActivityCreated. The ids
	 * must also be unique across the whole activity.
	 */
	private void initViews() {
		
		tvTopText = (TextView) this.getActivity().findViewById(R.id.tv_oneself_top_text);
		tvInterviewNotice = (TextView) this.getActivity().findViewById(R.id.tv_interview_notice);
		tvInterviewNoticeUnread = (TextView) this.getActivity().findViewById(R.id.tv_oneself_unread_interview_notice);
		tvMyDeliver = (TextView) this.getActivity().findViewById(R.id.tv_my_deliver);
		tvMessageUnread = (TextView) this.getActivity().findViewById(R.id.tv_oneself_unread_message);
		tvMyResume = (TextView) this.getActivity().findViewById(R.id.tv_my_resume);
		tvWreak = (TextView) this.getActivity().findViewById(R.id.tv_wreak);
		tvInterviewRight = (TextView)this.getActivity().findViewById(R.id.tv_interview_notice_right);
		
		tvOnlineCustomerService = (TextView) this.getActivity().findViewById(R.id.tv_onlice_customer_service);
		tvCustomerServicePhone = (TextView) this.getActivity().findViewById(R.id.tv_customer_service_phone);
		
		llayoutInterviewNotice = (LinearLayout) this.getActivity().findViewById(R.id.llayout_interview_notice);
		llayoutMyDeliver = (LinearLayout) this.getActivity().findViewById(R.id.llayout_my_deliver);
		llayoutMyResume = (LinearLayout) this.getActivity().findViewById(R.id.llayout_my_resume);
		llayoutWreak = (LinearLayout) this.getActivity().findViewById(R.id.llayout_wreak_);
		
		llayoutOnlineCustomerService = (LinearLayout) this.getActivity().findViewById(R.id.llayout_onlice_customer_service);
		llayoutCustomerServicePhone = (LinearLayout) this.getActivity().findViewById(R.id.llayout_customer_service_phone_);
		
		rlayoutInterviewNotice = (RelativeLayout) this.getActivity().findViewById(R.id.rlayout_interview_notice);
		rlayoutMyDeliver = (RelativeLayout) this.getActivity().findViewById(R.id.rlayout_my_deliver);
		rlayoutMyResume = (RelativeLayout) this.getActivity().findViewById(R.id.rlayout_my_resume);
		rlayoutWreak = (RelativeLayout) this.getActivity().findViewById(R.id.rlayout_wreak);
		
		rlayoutOnlineCustomerService = (RelativeLayout) this.getActivity().findViewById(R.id.rlayout_online_customer_service);
		rlayoutCustomerServicePhone = (RelativeLayout) this.getActivity().findViewById(R.id.rlayout_customer_service_phone);
		rlayoutMySetting = (RelativeLayout) this.getActivity().findViewById(R.id.rlayout_my_setting);
		
		ivCustomerServicePhone = (ImageView) this.getActivity().findViewById(R.id.iv_right_customer_service_phone_hint);
		ivOnlineCustomerService = (ImageView) this.getActivity().findViewById(R.id.iv_right_online_customer_service_hint);
		ivWreak = (ImageView) this.getActivity().findViewById(R.id.iv_right_wreak_hint);
		ivMyResumeHint = (ImageView) this.getActivity().findViewById(R.id.iv_right_my_resume_hint);
		ivMyDeliverHint = (ImageView) this.getActivity().findViewById(R.id.iv_right_my_deliver_hint);
		ivInterviewNoticeHint = (ImageView) this.getActivity().findViewById(R.id.iv_right_interview_notice_hint);
		ivSetting = (ImageView)this.getActivity().findViewById(R.id.iv_my_setting);
		
		nivMyImage = (NetworkImageView) this.getActivity().findViewById(R.id.niv_my_image);
		
		
		// The text, the row container and the arrow icon of each row all send clicks to onClick.
		// There the switch groups their ids so a tap anywhere on a row does the same thing. A new
		// view needs both a listener here and a case there.
		tvTopText.setOnClickListener(this);
		tvInterviewNotice.setOnClickListener(this);
		tvInterviewNoticeUnread.setOnClickListener(this);
		tvMyDeliver.setOnClickListener(this);
		tvMessageUnread.setOnClickListener(this);
		tvMyResume.setOnClickListener(this);
		tvWreak.setOnClickListener(this);
		
		tvOnlineCustomerService.setOnClickListener(this);
		tvCustomerServicePhone.setOnClickListener(this);
		
		llayoutInterviewNotice.setOnClickListener(this);
		llayoutMyDeliver.setOnClickListener(this);
		llayoutMyResume.setOnClickListener(this);
		llayoutWreak.setOnClickListener(this);
		
		llayoutOnlineCustomerService.setOnClickListener(this);
		llayoutCustomerServicePhone.setOnClickListener(this);
		
		rlayoutInterviewNotice.setOnClickListener(this);
		rlayoutMyDeliver.setOnClickListener(this);
		rlayoutMyResume.setOnClickListener(this);
		rlayoutWreak.setOnClickListener(this);
		
		rlayoutOnlineCustomerService.setOnClickListener(this);
		rlayoutCustomerServicePhone.setOnClickListener(this);
		rlayoutMySetting.setOnClickListener(this);
		ivCustomerServicePhone.setOnClickListener(this);
		ivOnlineCustomerService.setOnClickListener(this);
		ivWreak.setOnClickListener(this);
		ivMyResumeHint.setOnClickListener(this);
		ivMyDeliverHint.setOnClickListener(this);
		ivInterviewNoticeHint.setOnClickListener(this);
		ivSetting.setOnClickListener(this);
		nivMyImage.setOnClickListener(this);
	}
	
	private void initData()
	{
		// A count of zero hides the badge and the right bracket and drops "(" from the label. A
		// nonzero count only sets the badge number and leaves visibility and label as they are.
		if (MyApplication.instance.getInterviewNoticeCount() == 0) {
			tvInterviewNoticeUnread.setVisibility(View.INVISIBLE);
			tvInterviewRight.setVisibility(View.INVISIBLE);
			tvInterviewNotice.setText("面试通知");
		} else {
			tvInterviewNoticeUnread.setText(MyApplication.instance.getInterviewNoticeCount() + "");
		}
		// Login state is read from the stored credentials: if either the cellphone or the password
		// has 10 or fewer characters, the header shows the orange login prompt; otherwise it
		// greets the cellphone in white. The same test appears in onHiddenChanged, onResume and
		// onClick, so change all of them together.
		if (MyApplication.instance.getUserCellphone().length() <= 10 || MyApplication.instance.getUserPassword().length() <= 10) {
			tvTopText.setText("点击登录");
			tvTopText.setTextSize(18);
			tvTopText.setTextColor(Color.parseColor("#e0721b"));
			tvTopText.setVisibility(View.VISIBLE);
		} else {
			tvTopText.setText(MyApplication.instance.getUserCellphone() + "欢迎您！");
			tvTopText.setTextSize(14);
			tvTopText.setTextColor(Color.parseColor("#FFFFFF"));
			tvTopText.setVisibility(View.VISIBLE);
		}
		// The stored avatar is used only when it contains "http:" or "https:" somewhere in the
		// string. Otherwise this fixed string is passed to the loader.
		String image = "http://23223sdssdf23.sd";
		if (MyApplication.instance.getUserAvatar().contains("http:") || MyApplication.instance.getUserAvatar().contains("https:")) {
			image = MyApplication.instance.getUserAvatar();
		}
		// The default and error drawables are set before setImageUrl, so iv_my_image shows while
		// loading and whenever the load fails.
		nivMyImage.setDefaultImageResId(R.drawable.iv_my_image);
		nivMyImage.setErrorImageResId(R.drawable.iv_my_image);
		nivMyImage.setImageUrl(image, MyApplication.mImageLoader);	
	}
	

	/**
	 * Switching tabs with show/hide calls this method instead of onResume, so the header and badge
	 * are refreshed here as well. The hidden flag is stored before the views are touched.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) 
    {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
 
        // Any exception while updating the views is dropped, and the views keep their previous
        // state.
        try
        {
			tvInterviewNoticeUnread.setText(MyApplication.instance.getInterviewNoticeCount()+"");
			// This only turns the badge on, and only when the fragment becomes visible with a
			// positive count. Hiding it at zero is done by initData and onResume.
			if (!hidden && MyApplication.instance.getInterviewNoticeCount() > 0) {//推送来的面试通知，切回[我]时显示
				tvInterviewNoticeUnread.setVisibility(View.VISIBLE);
				tvInterviewRight.setVisibility(View.VISIBLE);
				tvInterviewNotice.setText("面试通知(");
			}
			if (MyApplication.instance.getUserCellphone().length() <= 10 || MyApplication.instance.getUserPassword().length() <= 10) {
				tvTopText.setText("点击登录");
				tvTopText.setTextSize(18);
				tvTopText.setTextColor(Color.parseColor("#e0721b"));
				tvTopText.setVisibility(View.VISIBLE);
			} else {
				tvTopText.setText(MyApplication.instance.getUserCellphone() + "欢迎您！");
				tvTopText.setTextSize(14);
				tvTopText.setTextColor(Color.parseColor("#FFFFFF"));
				tvTopText.setVisibility(View.VISIBLE);
			}
	 
		} catch (Exception e)
		{
		}
		System.gc();
	
        
    }
	
	/**
	 * This runs again when returning from LoginActivity or the other screens opened below. It
	 * re-evaluates both the header and the badge in full.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		try
        {
			if (MyApplication.instance.getUserCellphone().length() <= 10 || MyApplication.instance.getUserPassword().length() <= 10) {
				tvTopText.setText("点击登录");
				tvTopText.setTextSize(18);
				tvTopText.setTextColor(Color.parseColor("#e0721b"));
				tvTopText.setVisibility(View.VISIBLE);
			} else {
				tvTopText.setText(MyApplication.instance.getUserCellphone() + "欢迎您！");
				tvTopText.setTextSize(14);
				tvTopText.setTextColor(Color.parseColor("#FFFFFF"));
				tvTopText.setVisibility(View.VISIBLE);
			}
			if (MyApplication.instance.getInterviewNoticeCount() == 0) {
				tvInterviewNoticeUnread.setVisibility(View.INVISIBLE);
				tvInterviewRight.setVisibility(View.INVISIBLE);
				tvInterviewNotice.setText("面试通知");
			} else {
				tvInterviewNoticeUnread.setVisibility(View.VISIBLE);
				tvInterviewRight.setVisibility(View.VISIBLE);
				tvInterviewNotice.setText("面试通知(");
				tvInterviewNoticeUnread.setText(MyApplication.instance.getInterviewNoticeCount()+"");				
			}
		} catch (Exception e) {
			
		}

	}

	/**
	 * Settings, interview notices, deliveries and resume require login and open LoginActivity
	 * otherwise. Feedback, online service and the hotline open without that check.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		String cellphone = "000000000000";//热线电话
		String message = "是否拨打电话";
		switch (v.getId()) {
		case R.id.llayout_wreak_:
		case R.id.tv_wreak :case R.id.rlayout_wreak: case R.id.iv_right_wreak_hint: //意见反馈
			intent = new Intent();
			intent.setClass(this.getActivity(), MyOpinionActivity.class);
			startActivity(intent);
			break;
		case R.id.llayout_customer_service_phone_:
		case R.id.tv_customer_service_phone: case R.id.rlayout_customer_service_phone: case R.id.iv_right_customer_service_phone_hint://客服热线
			message = "是否拨打电话";
	        cellphone = "000000000000";//热线电话   
	        // The hotline number and prompt are passed to the dialog together with the size
	        // argument 18 as they stand.
	        SimpleDialog.showSimpleCallUpSelectDialog(this.getActivity(), message, cellphone, 18);
			break;
		// Tapping the avatar or the header opens login only when logged out. When logged in, the
		// tap does nothing.
		case R.id.niv_my_image ://头像
		case R.id.tv_oneself_top_text ://最高文字信息
			if (MyApplication.instance.getUserCellphone().length() <= 10 || MyApplication.instance.getUserPassword().length() <= 10) {
				toLogin();
			}
			break;
		case R.id.rlayout_my_setting:case R.id.iv_my_setting://系统设置
			if (MyApplication.instance.getUserCellphone().length() <= 10 || MyApplication.instance.getUserPassword().length() <= 10) {
				toLogin();
			} else {
				intent = new Intent();
				intent.setClass(this.getActivity(), SettingActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.llayout_interview_notice: 
		case R.id.tv_interview_notice: case R.id.rlayout_interview_notice:case R.id.iv_right_interview_notice_hint:  //面试通知
			intent = new Intent();
			if (MyApplication.instance.getUserCellphone().length() <= 10 || MyApplication.instance.getUserPassword().length() <= 10) {
				toLogin();
			} else {
				intent.setClass(this.getActivity(), MyInterviewNoticeActivity.class);
				startActivity(intent);
			}			
			break;
		case R.id.llayout_my_deliver: case R.id.tv_my_deliver: case R.id.rlayout_my_deliver: case R.id.iv_right_my_deliver_hint://我的投递
			if (MyApplication.instance.getUserCellphone().length() <= 10 || MyApplication.instance.getUserPassword().length() <= 10) {
				toLogin();
			} else {
				intent = new Intent();
				intent.setClass(this.getActivity(), MyDeliverHistoryActivity.class);
				startActivity(intent);
			}	
			break;
		case R.id.llayout_my_resume:case R.id.tv_my_resume:case R.id.rlayout_my_resume: case R.id.iv_right_my_resume_hint://我的简历
			if (MyApplication.instance.getUserCellphone().length() <= 10 || MyApplication.instance.getUserPassword().length() <= 10) {
				toLogin();
			} else {
				intent = new Intent();
				intent.setClass(this.getActivity(), ResumeManagementActivity.class);
				startActivity(intent);
			}				
			break;

		case R.id.llayout_onlice_customer_service: case R.id.tv_onlice_customer_service: case R.id.rlayout_online_customer_service: case R.id.iv_right_online_customer_service_hint://在线客服
			intent = new Intent();
			intent.setClass(this.getActivity(), CustomerServiceHotlineActivity.class);
			startActivity(intent);
			break;
		default:break;
			
		}

	}
	
	/**
	 * LoginActivity is started on top of this screen. The header updates when onResume runs after
	 * it closes.
	 */
	private void toLogin() {
		Intent intent = new Intent();
		intent.setClass(this.getActivity(), LoginActivity.class);
		startActivity(intent);
	}
	
	
}
