/*
 * Read-only view of the current user's resume, filled from three independent requests sent in
 * onCreate: the resume itself, work experience and education. Each reply reaches mHandler under
 * its own flag, and the replies may arrive in any order. setData fills the basic fields and turns
 * dictionary ids into text by looking them up in the common-data JSON cached in MyApplication. The
 * share button opens a popup built with a logo image.
 */
package com.nortevex.joinus.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.nortevex.joinus.Constant;
import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.R;
import com.nortevex.joinus.adapter.AdapterResumePreviewJob;
import com.nortevex.joinus.model.ModelArea;
import com.nortevex.joinus.model.ModelAreaManagment;
import com.nortevex.joinus.model.ModelCommonIdAndTitle;
import com.nortevex.joinus.model.ModelResume;
import com.nortevex.joinus.model.ModelResumeWorkExperienceManagement;
import com.nortevex.joinus.net.VolleyNetRequest;
import com.nortevex.joinus.util.JsonParseUtil;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 简历预览：基本信息、求职意向、工作经历、教育经历、特色，只读；可分享
 */
@SuppressLint("HandlerLeak")
public class ResumePreviewActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Passed with each request as its tag.
	 */
	private String TAG = "ResumePreviewActivity";
	private ImageView ivBack;
	private Button btnShare;
	private NetworkImageView nivPhoto, nivIdcard, nivDiploma;
	private TextView tvName, tvBirthday, tvBirthplace, tvNation, tvEducation, tvWorkExperience,
			tvIdcard, tvPhone, tvEmail, tvQQ;
	private TextView tvJobHint, tvEducationHint;
	private ListView lvJob, lvEducation;
	private TextView tvFeature, tvCertificate, tvAssessment;
	private TextView tvExpectWork, tvExpectPay, tvExpectArea;

	/**
	 * Created in onCreate with an empty list before any request is sent, so a work-experience
	 * reply always finds it.
	 */
	private AdapterResumePreviewJob adapterJob;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Constant.FLAG_GET_RESUME:// 简历
				setData((ModelResume) msg.obj);
				break;
			case Constant.FLAG_GET_WORK_EXPERIENCE_ALL:// 工作经历
				// The reply list replaces the adapter's list outright.
				adapterJob.mlist = (LinkedList<ModelResumeWorkExperienceManagement>) msg.obj;
				adapterJob.notifyDataSetChanged();
				if (adapterJob.mlist.size() == 0) {
					// The hint changes only for an empty list; a later non-empty reply does not
					// set it back.
					tvJobHint.setText("工作经历：未填写");
				}
				break;
			case Constant.FLAG_GET_EDUCATION_ALL:// 教育经历：学校、专业、时间
				// Education rows arrive in the same model as work experience: the company name
				// holds the school and pay holds the major, as mapped below.
				LinkedList<ModelResumeWorkExperienceManagement> list = (LinkedList<ModelResumeWorkExperienceManagement>) msg.obj;
				List<Map<String, String>> data = new ArrayList<Map<String, String>>();
				for (ModelResumeWorkExperienceManagement model : list) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("school", model.getCompanyName());
					map.put("major", model.getPay());
					map.put("time", model.getTime());
					data.add(map);
				}
				// A new SimpleAdapter is built on every reply; the three keys map one to one, in
				// order, onto the three TextView ids.
				lvEducation.setAdapter(new SimpleAdapter(ResumePreviewActivity.this, data,
						R.layout.item_adapter_listview_resume_preview_education,
						new String[] { "school", "major", "time" },
						new int[] { R.id.tv_item_adapter_listview_resume_preview_education_school_name,
								R.id.tv_item_adapter_listview_resume_preview_education_major,
								R.id.tv_item_adapter_listview_resume_preview_education_time }));
				if (data.size() == 0) {
					tvEducationHint.setText("教育经历：未填写");
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_preview);
		initView();
		// The adapter must exist before the requests go out, because the work-experience case
		// writes to it.
		adapterJob = new AdapterResumePreviewJob(new LinkedList<ModelResumeWorkExperienceManagement>(), this);
		lvJob.setAdapter(adapterJob);
		// All three requests go out together with the same account parameters, and none waits for
		// another.
		NetRequest(Constant.URL_GET_USER_RESUME, Constant.FLAG_GET_RESUME);
		NetRequest(Constant.URL_GET_WORK_EXPERIENCE_ALL, Constant.FLAG_GET_WORK_EXPERIENCE_ALL);
		NetRequest(Constant.URL_GET_EDUCATION_ALL, Constant.FLAG_GET_EDUCATION_ALL);
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.iv_common_back);
		btnShare = (Button) findViewById(R.id.btn_resume_preview_share);
		nivPhoto = (NetworkImageView) findViewById(R.id.niv_resume_base_info_photo);
		nivIdcard = (NetworkImageView) findViewById(R.id.niv_resume_base_info_idcard);
		nivDiploma = (NetworkImageView) findViewById(R.id.niv_resume_base_info_diploma);
		tvName = (TextView) findViewById(R.id.tv_resume_base_info_name);
		tvBirthday = (TextView) findViewById(R.id.tv_resume_base_info_birthday);
		tvBirthplace = (TextView) findViewById(R.id.tv_resume_base_info_birthplace);
		tvNation = (TextView) findViewById(R.id.tv_resume_base_info_nation);
		tvEducation = (TextView) findViewById(R.id.tv_resume_base_info_education);
		tvWorkExperience = (TextView) findViewById(R.id.tv_resume_base_info_work_experience);
		tvIdcard = (TextView) findViewById(R.id.tv_resume_base_info_idcard);
		tvPhone = (TextView) findViewById(R.id.tv_resume_base_info_phone);
		tvEmail = (TextView) findViewById(R.id.tv_resume_base_info_email);
		tvQQ = (TextView) findViewById(R.id.tv_resume_base_info_qq);
		tvJobHint = (TextView) findViewById(R.id.tv_job_hint);
		tvEducationHint = (TextView) findViewById(R.id.tv_education_hint);
		lvJob = (ListView) findViewById(R.id.lv_resume_preview_job_listview);
		lvEducation = (ListView) findViewById(R.id.lv_resume_preview_edcation_listview);
		tvFeature = (TextView) findViewById(R.id.tv_resume_my_feature_text);
		tvCertificate = (TextView) findViewById(R.id.tv_resume_my_feature_certificate);
		tvAssessment = (TextView) findViewById(R.id.tv_resume_my_feature_self_assessment);
		tvExpectWork = (TextView) findViewById(R.id.tv_resume_job_intension_expect_work);
		tvExpectPay = (TextView) findViewById(R.id.tv_resume_job_intension_expect_pay);
		tvExpectArea = (TextView) findViewById(R.id.tv_resume_job_intension_expect_area);

		// The default and error images are the same placeholder, so a failed or skipped load looks
		// the same as having no image.
		nivPhoto.setDefaultImageResId(R.drawable.iv_resume_photo);
		nivPhoto.setErrorImageResId(R.drawable.iv_resume_photo);
		nivIdcard.setDefaultImageResId(R.drawable.iv_resume_idcard);
		nivIdcard.setErrorImageResId(R.drawable.iv_resume_idcard);
		nivDiploma.setDefaultImageResId(R.drawable.iv_resume_diploma);
		nivDiploma.setErrorImageResId(R.drawable.iv_resume_diploma);

		ivBack.setOnClickListener(this);
		btnShare.setOnClickListener(this);
	}

	/**
	 * 显示简历；学历、工作经验、民族、期望薪资、期望地区是常用数据里的编号，转成文字
	 */
	private void setData(ModelResume model) {
		// Only values containing "http:" are loaded; anything else, including an address starting
		// with "https:", keeps the placeholder.
		if (model.getNivPic().contains("http:")) {
			nivPhoto.setImageUrl(model.getNivPic(), MyApplication.mImageLoader);
		}
		if (model.getNivIdcard().contains("http:")) {
			nivIdcard.setImageUrl(model.getNivIdcard(), MyApplication.mImageLoader);
		}
		if (model.getNivDiploma().contains("http:")) {
			nivDiploma.setImageUrl(model.getNivDiploma(), MyApplication.mImageLoader);
		}
		// 性别：0 男，1 女
		String sex = "";
		// Checked with contains, "0" before "1", so a value holding both, e.g. "10", shows 男; any
		// other value adds nothing after the name.
		if (model.getTvSex().contains("0")) {
			sex = "  男";
		} else if (model.getTvSex().contains("1")) {
			sex = "  女";
		}
		tvName.setText(model.getTvName() + sex);
		tvBirthday.setText(model.getTvBirthday());
		tvBirthplace.setText(model.getTvBirthplace());
		tvIdcard.setText(model.getTvIdcard());
		tvPhone.setText(model.getTvPhone());
		tvEmail.setText(model.getTvEmail());
		tvQQ.setText(model.getTvQQ());
		// Read once here and parsed separately for each lookup.
		String commonData = MyApplication.instance.getCommonData();
		// One try covers all five lookups: if a parse throws, the fields after it in this block
		// keep their previous text, while the lines after the block still run.
		try {
			tvNation.setText(dictTitle(JsonParseUtil.nationJsonParse(commonData), model.getTvEthnicId()));
			tvEducation.setText(dictTitle(JsonParseUtil.educationJsonParse(commonData), model.getTvEducation()));
			tvWorkExperience.setText(dictTitle(JsonParseUtil.workExperienceTypeJsonParse(commonData), model.getTvWorkExperience()));
			tvExpectPay.setText(dictTitle(JsonParseUtil.payJsonParse(commonData), model.getTvPay()));
			tvExpectArea.setText(areaTitle(JsonParseUtil.areaJsonParse(commonData), model.getTvArea()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Expected work is shown as the stored text, with no dictionary lookup.
		tvExpectWork.setText(model.getTvJob());
		tvFeature.setText(model.getTvFeature());
		tvCertificate.setText(model.getTvCertificate());
		tvAssessment.setText(model.getTvAssessment());
	}

	/**
	 * A linear scan that returns the text of the first entry whose id equals the given one; no
	 * match gives an empty string.
	 */
	private String dictTitle(LinkedList<ModelCommonIdAndTitle> list, String id) {
		for (ModelCommonIdAndTitle model : list) {
			if (model.getId().equals(id)) {
				return model.getText();
			}
		}
		return "";
	}

	/**
	 * 地区编号可以是市、区或镇
	 */
	private String areaTitle(ModelAreaManagment areas, String id) {
		// Cities come first, then every district list, then every detail list, all flattened into
		// one list, so the first id match in that order wins.
		List<ModelArea> all = new ArrayList<ModelArea>(areas.getCityList());
		for (LinkedList<ModelArea> list : areas.getDistrictMap().values()) {
			all.addAll(list);
		}
		for (LinkedList<ModelArea> list : areas.getDetailsMap().values()) {
			all.addAll(list);
		}
		for (ModelArea area : all) {
			if (area.getId().equals(id)) {
				return area.getText();
			}
		}
		return "";
	}

	/**
	 * 按当前账号请求简历的一部分
	 */
	private void NetRequest(String url, int flag) {
		VolleyNetRequest netRequest = new VolleyNetRequest();
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
		try {
			Uri.Builder builder = Uri.parse(url).buildUpon();
			// The same two ids are used for all three parts; they come from preferences and are
			// empty when unset.
			builder.appendQueryParameter("accountid", MyApplication.instance.getAccountId());
			builder.appendQueryParameter("userid", MyApplication.instance.getUserResumeId());
			// The handler switches on the flag argument, so each URL has to be paired with its own
			// flag.
			netRequest.makeHttpRequest(builder.toString(), flag, mHandler, TAG, mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_common_back:
			finish();
			break;
		case R.id.btn_resume_preview_share:// 分享简历
			// The image is built from the share-logo URL and passed to the popup with an empty
			// string; the popup is shown at the bottom of the window's decor view.
			UMImage image = new UMImage(this, Constant.URL_GET_SHARE_LOGO);
			CustomPopupWindowTwo popupWindow = new CustomPopupWindowTwo(this, image, "");
			popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			break;
		default:
			break;
		}
	}
}
