/*
 * Edits the job-intention part of a résumé: the expected industry, expected pay and expected area,
 * where the area is picked step by step through city, district and town lists. onCreate asks the
 * server for the stored résumé, and setData maps the stored pay and area ids back to display texts
 * through the shared common data. Every dialog pick, network reply and back step comes back as a
 * message to mHandler, whose what code picks the branch. Save sends the current text and the ids
 * in payId and areaId as query parameters, and the save reply closes the screen.
 */
package com.nortevex.joinus.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.R;
import com.nortevex.joinus.dialog.SimpleDialog;
import com.nortevex.joinus.model.ModelArea;
import com.nortevex.joinus.model.ModelAreaManagment;
import com.nortevex.joinus.model.ModelCommonIdAndTitle;
import com.nortevex.joinus.model.ModelResume;
import com.nortevex.joinus.net.VolleyNetRequest;
import com.nortevex.joinus.util.CommonUtils;
import com.nortevex.joinus.util.JsonParseUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

/** 简历界面：扩展意向 */
@SuppressLint("HandlerLeak")
public class ResumeJobIntensionActivity extends BaseActivity implements View.OnClickListener {
	private String TAG = "ResumeJobIntensionActivity";

	/** 扩展意向：期望从事行业,期望工资,期望地区*/
	private ImageView ivExpectWork,ivExpectPay,ivExpectArea;
	private TextView tvExpectWork,tvExpectPay,tvExpectArea;
	private Button btnSave;
	/** 返回键 */
	private ImageView ivBack;
	private ModelAreaManagment model;
	private LinkedList<ModelArea> tempRegionList;//区列表缓存，从镇列表返回时重新弹出区列表
	/**
	 * Ids sent on save. The industry has no id field, so its shown text is sent instead. areaId
	 * always holds the id of the deepest area level picked so far.
	 */
	private String payId,areaId;	
	/**
	 * Used as Message.what codes for dialog picks. They must stay distinct from the codes 57, 58,
	 * 67, 89 and -89 that mHandler also handles.
	 */
	private static final int 
		  workTypeFlag=240,
		  payFlag=241,
		  cityFlag=244, districtFlag=243,townFlag=242;//期望地区标志（市:244,区:243,镇:242）

	/**
	 * Every branch runs on the main thread. Dialog picks are handled under the same flag that was
	 * passed to the dialog, and msg.obj is cast to the picked item type.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case -89://关闭加载提示框
				SimpleDialog.cancelLoadingHintDialog();
				break;
			// Back code given to the town dialog. It reopens the district list cached in
			// tempRegionList; with no cached list, nothing is shown.
			case 57://从镇列表返回区列表
				if(tempRegionList!=null){
					SimpleDialog.showListViewDialog(ResumeJobIntensionActivity.this, mHandler, tempRegionList, districtFlag,58);
				}
				break;
			// Back code given to the district dialog. It reparses the area data into the field
			// model, so later district picks read fresh maps, and it shows the city list with back
			// code -1.
			case 58://从区列表返回市列表
				try {
					model=JsonParseUtil.areaJsonParse(MyApplication.instance.getCommonData());
					LinkedList<ModelArea> list = model.getCityList();
					SimpleDialog.showListViewDialog(ResumeJobIntensionActivity.this, mHandler, list, cityFlag,-1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 67://简历预览数据
				{
					ModelResume modelResume=(ModelResume)msg.obj;
					setData(modelResume);
				}
				break;
			case 89://保存成功
				SimpleDialog.cancelLoadingHintDialog();
				Toast.makeText(ResumeJobIntensionActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
				ResumeJobIntensionActivity.this.finish();
				break;
			case workTypeFlag:
				try {
					// This local model is the picked item and shadows the area field model. Only
					// the text is kept, because no id is stored for the industry.
					ModelCommonIdAndTitle model=(ModelCommonIdAndTitle) msg.obj;
					tvExpectWork.setText(model.getText());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case payFlag:
				try {
					ModelCommonIdAndTitle model=(ModelCommonIdAndTitle) msg.obj;
					payId=model.getId();
					tvExpectPay.setText(model.getText());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case townFlag://期望区域：镇
				try {
					ModelArea modelArea=(ModelArea) msg.obj;
					areaId=modelArea.getId();
					tvExpectArea.setText(modelArea.getText());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// The id of the picked district becomes areaId at once, so backing out of the town
			// list still saves the district. An item whose text contains "全部" stops here, so no
			// town list opens.
			case districtFlag://期望区域：区，不是“全部”选项时弹出镇列表
				{
					ModelArea modelArea=(ModelArea) msg.obj;
					String id = modelArea.getId();
					areaId=modelArea.getId();
					try {
						tvExpectArea.setText(modelArea.getText());
						// This reads the field model, which is filled by the area click or by the
						// back code 58 branch. If it is null, the exception is caught and only the
						// text is updated.
						HashMap<String, LinkedList<ModelArea>> map = model.getDetailsMap();
						LinkedList<ModelArea> list = map.get(id);
						if(!modelArea.getText().contains("全部")){
							SimpleDialog.showListViewDialog(ResumeJobIntensionActivity.this, mHandler, list, townFlag,57);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			// The district list is cached before it is shown, so back code 57 from the town dialog
			// can show it again.
			case cityFlag://期望地区：市，弹出区列表
				{
					ModelArea modelArea=(ModelArea) msg.obj;
					String id = modelArea.getId();
					areaId=modelArea.getId();
					try {
						tvExpectArea.setText(modelArea.getText());
						HashMap<String, LinkedList<ModelArea>> map = model.getDistrictMap();
						LinkedList<ModelArea> list = map.get(id);
						tempRegionList=list;
						SimpleDialog.showListViewDialog(ResumeJobIntensionActivity.this, mHandler, list, districtFlag,58);
					} catch (Exception e) {
						e.printStackTrace();
					}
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
		this.setContentView(R.layout.activity_resume_job_intension);
		initView();
		initData();
	}

	private void initView() {
		ivBack = (ImageView) this.findViewById(R.id.iv_common_back);
		btnSave=(Button) this.findViewById(R.id.btn_resume_job_intension_save);
		ivExpectArea=(ImageView) this.findViewById(R.id.iv_resume_job_intension_expect_area);
		ivExpectPay=(ImageView) this.findViewById(R.id.iv_resume_job_intension_expect_pay);
		ivExpectWork=(ImageView) this.findViewById(R.id.iv_resume_job_intension_expect_work);
		
		tvExpectArea=(TextView) this.findViewById(R.id.tv_resume_job_intension_expect_area);
		tvExpectPay=(TextView) this.findViewById(R.id.tv_resume_job_intension_expect_pay);
		tvExpectWork=(TextView) this.findViewById(R.id.tv_resume_job_intension_expect_work);
		
		ivBack.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		ivExpectArea.setOnClickListener(this);
		ivExpectPay.setOnClickListener(this);
		ivExpectWork.setOnClickListener(this);
		tvExpectWork.setOnClickListener(this);//点击文字触发
		tvExpectArea.setOnClickListener(this);
		tvExpectPay.setOnClickListener(this);
	}

	private void initData() {
		NetRequestResumePreview();
	}
	/**
	 * Fills the form from the stored résumé. Parsing failures fall back to an empty pay list or a
	 * null area model, which leaves those fields blank.
	 */
	private void setData(ModelResume model){
		// areaId is set before any lookup, so a save without a new pick still sends the stored
		// area even if no name is found for it.
		areaId=model.getTvArea();//如果快速保存，可以让区域编号同步下来
		
		tvExpectWork.setText(model.getTvJob());
		LinkedList<ModelCommonIdAndTitle> mPayList;
		try {
			mPayList=JsonParseUtil.payJsonParse(MyApplication.instance.getCommonData());
		} catch (Exception e) {
			mPayList=new LinkedList<ModelCommonIdAndTitle>();
			e.printStackTrace();
		}
		ModelAreaManagment modelArea;
		try {
			 modelArea=JsonParseUtil.areaJsonParse(MyApplication.instance.getCommonData());
		} catch (Exception e) {
			modelArea=null;
			e.printStackTrace();
		}
		
		// The stored pay id is matched against the pay list. If nothing matches, payId keeps its
		// previous value.
		for (int i = 0; i < mPayList.size(); i++) {
			if(mPayList.get(i).getId().equals(model.getTvPay())){
				tvExpectPay.setText(mPayList.get(i).getText());
				payId=model.getTvPay();
				break;
			}
		}
		// Searches for the stored area id at the city level, then the district level, then the
		// town level. A city match returns at once, and a district or town match clears areaFlag
		// so the outer loops stop. Example: a town under the second district of the first city.
		// City 1 does not match. The towns of district 1 are scanned with no match, then the towns
		// of district 2 are scanned and one matches. On the next district and the next city, the
		// !areaFlag checks break out.
		if(modelArea!=null){
			boolean areaFlag=true;//为了跳出层级用
			 LinkedList<ModelArea> mlist;//获得list
			 HashMap<String, LinkedList<ModelArea>> mDistrictMap;
			 HashMap<String, LinkedList<ModelArea>> mDetailsMap;
			 LinkedList<ModelArea> mDistrictList;
			 LinkedList<ModelArea> mDetailsList;
			 
			 mlist = modelArea.getCityList();
			 mDistrictMap = modelArea.getDistrictMap();
			 mDetailsMap = modelArea.getDetailsMap();
				for (int i = 0; i < mlist.size(); i++) {//遍历第一层
					if(mlist.get(i).getId().equals(model.getTvArea())){
						tvExpectArea.setText(mlist.get(i).getText());
						areaId=model.getTvArea();
						return;
					}else{
						mDistrictList=mDistrictMap.get(mlist.get(i).getId());
						// A city without a district list ends the whole search, not only that
						// city.
						if(!areaFlag||mDistrictList==null){
							break;
						}
						for (ModelArea areaModel : mDistrictList) {//遍历第二层
							if(areaModel.getId().equals(model.getTvArea())){
								tvExpectArea.setText(areaModel.getText());
								areaId=model.getTvArea();
								areaFlag=false;
								break;//跳出第二层循环
							}else{
								mDetailsList=mDetailsMap.get(areaModel.getId());
								// A district without a town list ends the scan of this city's
								// remaining districts.
								if(!areaFlag||mDetailsList==null){
									break;//跳出第二层循环
								}
								for (ModelArea detailsModel :mDetailsList) {
									if(detailsModel.getId().equals(model.getTvArea())){
										tvExpectArea.setText(detailsModel.getText());
										areaId=model.getTvArea();
										areaFlag=false;
										break;//跳出第三层循环
									}
								}
							}
						}
					}
				}
			
		}
	}
	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
//		 扩展意向：期望从事行业,期望工资,期望地区
		//返回
		case R.id.iv_common_back:
			finish();
			break;
		// The text and the arrow icon open the same dialog. Each dialog pick of industry, pay or
		// area is parsed from the common data each time.
		case R.id.tv_resume_job_intension_expect_work:
		case R.id.iv_resume_job_intension_expect_work:
			LinkedList<ModelCommonIdAndTitle> mList;
			try {
				mList=JsonParseUtil.workTypeJsonParse(MyApplication.instance.getCommonData());
				SimpleDialog.showListViewSimpleDialog(ResumeJobIntensionActivity.this, mHandler,mList, workTypeFlag);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.tv_resume_job_intension_expect_pay:
		case R.id.iv_resume_job_intension_expect_pay:
			try {
				mList=JsonParseUtil.payJsonParse(MyApplication.instance.getCommonData());
				SimpleDialog.showListViewSimpleDialog(ResumeJobIntensionActivity.this, mHandler,mList, payFlag);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.tv_resume_job_intension_expect_area:
		case R.id.iv_resume_job_intension_expect_area:
			try {
				// The parsed area data is kept in the field model, because the later district and
				// town branches of mHandler read their maps from it.
				model=JsonParseUtil.areaJsonParse(MyApplication.instance.getCommonData());
				LinkedList<ModelArea> list1 = model.getCityList();
				SimpleDialog.showListViewDialog(ResumeJobIntensionActivity.this, mHandler, list1, cityFlag,-1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_resume_job_intension_save:
			// The request is sent before the loading dialog is shown. The save reply, message 89,
			// closes the dialog, shows a toast and finishes the activity.
			if (CommonUtils.isNetWorkConnected(this)) {
				NetRequestSubmitData();
				SimpleDialog.showLoadingHintDialog(this);
				// This timer closes the loading dialog after 4000 ms whether or not a reply came.
				// It runs once on the Timer's own thread and then cancels itself.
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						SimpleDialog.cancelLoadingHintDialog();
						timer.cancel();
					}
				}, 4000);
			} else {
				Toast.makeText(this, "请检查网络是否正常", Toast.LENGTH_SHORT).show();
			}
			break;
		
			default:
				break;
		}
	}

	/**
	 * Sends a GET request with the query parameters userid, accountid, qwgz (the industry text),
	 * qwxz (payId) and qw_areaid (areaId). The reply is routed to mHandler as message 89.
	 */
	private void NetRequestSubmitData() {
		VolleyNetRequest netRequest = new VolleyNetRequest();
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
		
		try {
			String url = "https://jobs.example/app.php/app_userinfo/saveuserinfo?";
			  Uri.Builder builder = Uri.parse(url).buildUpon();
			  builder.appendQueryParameter("userid", MyApplication.instance.getUserResumeId());
			  builder.appendQueryParameter("accountid", MyApplication.instance.getAccountId());
			  builder.appendQueryParameter("qwgz", tvExpectWork.getText().toString());
			  builder.appendQueryParameter("qwxz", payId);
			  builder.appendQueryParameter("qw_areaid", areaId);
			  //保存求职意向请求
			  netRequest.makeHttpRequest(builder.toString(), 89, mHandler, TAG, mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Loads the stored résumé by user id. The reply comes to mHandler as message 67, where its obj
	 * is cast to ModelResume and passed to setData.
	 */
	private void NetRequestResumePreview() {
		VolleyNetRequest netRequest = new VolleyNetRequest();
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
		
		try {
			String url = "https://jobs.example/app.php/app_userinfo/getuserinfo?";
			  Uri.Builder builder = Uri.parse(url).buildUpon();
			  builder.appendQueryParameter("userid", MyApplication.instance.getUserResumeId());
			  //简历预览请求
			  netRequest.makeHttpRequest(builder.toString(), 67, mHandler, TAG, mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	
}
