/*
 * Drives the job-hunting home screen: a pull-to-refresh list whose rows each hold two featured
 * jobs, a region picker and a search entry. After the activity is created, views are found first,
 * then cityId is resolved from the region text and the first rows are built from position data
 * cached in MyApplication, two jobs per row. Refresh and load-more send Volley requests tagged
 * with message codes 47 and 49 along with mHandler, whose matching cases replace or append the
 * adapter's rows and advance the page counter. Tapping either half of a row converts that half
 * back into a single ModelGetJob and opens the details screen.
 */
package com.nortevex.joinus.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.R;
import com.nortevex.joinus.activity.FullTimeJobActivity;
import com.nortevex.joinus.activity.HundredCompaniesActivity;
import com.nortevex.joinus.activity.JobDetailsInfoActivity;
import com.nortevex.joinus.activity.NearbyJobActivity;
import com.nortevex.joinus.activity.SearchActivity;
import com.nortevex.joinus.activity.TempJobActivity;
import com.nortevex.joinus.adapter.AdapterGetJob;
import com.nortevex.joinus.dialog.SimpleDialog;
import com.nortevex.joinus.model.ModelArea;
import com.nortevex.joinus.model.ModelAreaManagment;
import com.nortevex.joinus.model.ModelGetJob;
import com.nortevex.joinus.model.ModelPositionFeatured;
import com.nortevex.joinus.net.VolleyNetRequest;
import com.nortevex.joinus.util.CommonUtils;
import com.nortevex.joinus.util.JsonParseUtil;
import com.nortevex.joinus.widget.XListView;

import java.util.LinkedList;
import java.util.List;

/** 主界面——找工作 */
@SuppressLint("HandlerLeak")
public class MainGetaJobFragment extends Fragment implements View.OnClickListener, XListView.IXListViewListener {

	/**
	 * Used as the Volley request tag for both the refresh and load-more requests.
	 */
	private String TAG = "MainGetaJobFragment";
	/**
	 * Set by onHiddenChanged to the fragment's latest hidden state.
	 */
	private boolean hidden;
	private XListView xListView;
	/**
	 * After a load-more this holds only the newest page; the full row set lives in adapter.mList.
	 */
	private LinkedList<ModelPositionFeatured> mList;
	private TextView tvRegion;
	private LinearLayout llayoutRegion;
	private AdapterGetJob adapter;
	/**
	 * Next page for load-more; starts at 2 because a refresh always fetches page 1.
	 */
	private int page = 2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_main_get_a_job, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must run first: initData reads tvRegion's text and sets the adapter on
		// xListView.
		initViews();
		initData();
	}

	private void initViews() {
		tvRegion = (TextView) getView().findViewById(R.id.tv_region);
		llayoutRegion = (LinearLayout) getView().findViewById(R.id.llayout_region);
		xListView = (XListView) getView().findViewById(R.id.xlv_get_a_job);
		etSearch = (EditText) getView().findViewById(R.id.et_search);
		ivSearch = (ImageView) getView().findViewById(R.id.iv_search_submit_);
		// listener
		llayoutRegion.setOnClickListener(this);
		tvRegion.setOnClickListener(this);
		// Turns on the pull-up footer that triggers onLoadMore.
		xListView.setPullLoadEnable(true);// 启動上拉加载
		xListView.setXListViewListener(this);
		etSearch.setOnClickListener(this);
		ivSearch.setOnClickListener(this);

		// Default region; initData matches city names against this text, so it must be set before
		// initData runs.
		tvRegion.setText("深圳");
		// listener
		xListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch resets a "no more data" footer so the user can try loading again.
				xListView.setFooterHintText("查看更多");// 重置footerview状态
				// Returning false leaves the event to the list, so scrolling and pulling still
				// work.
				return false;
			}
		});
	}

	/**
	 * 获取初始位置的数据
	 */
	private void initData() {
		//cityId
		try {
			// If parsing fails, the exception is only logged and the static cityId keeps its
			// previous value.
			ModelAreaManagment modelArea = JsonParseUtil.areaJsonParse(MyApplication.instance.getCommonData());// 解析地区数据
			LinkedList<ModelArea> mAreaList = modelArea.getCityList();
			for (ModelArea model : mAreaList) {
				// Substring match: when several cities contain the text, the last match wins; with
				// no match, cityId is not changed.
				if(model.getText().contains(tvRegion.getText().toString().trim())){
					cityId = model.getId();
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// Built fresh on every call, so rows from an earlier view are not kept.
		mList = new LinkedList<ModelPositionFeatured>();
		try {
			LinkedList<ModelGetJob> mTempList = JsonParseUtil
					.positionJsonParse(MyApplication.instance.getPositionData());
			// Rows pair two jobs each, so length counts whole pairs: 5 parsed jobs give length 2
			// and rows (0,1),(2,3), and the fifth job gets a row of its own below. An empty list
			// gives length 0 and no rows.
			int length = mTempList.size() / 2;
			// index advances twice per pass (at the index = index + 1 step and again in the loop
			// header), and the length * 2 bound keeps index + 1 inside the list.
			for (int index = 0; index < length * 2; index++) {
				String id = mTempList.get(index).getId();
				String companyId = mTempList.get(index).getCompanyId();
				String companyName = mTempList.get(index).getCompanyName();
				String publishTime = mTempList.get(index).getPublishTime();
				// Fields that ModelGetJob does not supply here are filled with true or empty
				// strings, not left null.
				boolean licenseFlag = true;
				String publishInstiution = mTempList.get(index).getPublishInstiution();
				String jobRegion = mTempList.get(index).getJobRegion();
				String require = mTempList.get(index).getRequire();
				String basicSalary = mTempList.get(index).getBasicSalary();
				String overtimePay = "";
				String performance = "";
				String otherSubsidy = "";
				String eat = mTempList.get(index).getEat();
				String lodging = mTempList.get(index).getLodging();
				String insurance = mTempList.get(index).getInsurance();
				String other = mTempList.get(index).getOther();
				String workType = mTempList.get(index).getWorkType();
				String interviewRequire = "";
				String interviewTime = mTempList.get(index).getInterviewTime();
				String jobDescription = mTempList.get(index).getJobDescription();
				String salaryDescription = "";
				String phone = mTempList.get(index).getPhone();
				String positionName = mTempList.get(index).getPositionName();
				String logoUrl = mTempList.get(index).getLogoUrl();
				List<String> imageList = mTempList.get(index).getImageList();
				index = index + 1;// 执行下一个数据
				String idTwo = mTempList.get(index).getId();
				String companyIdTwo = mTempList.get(index).getCompanyId();
				String companyNameTwo = mTempList.get(index).getCompanyName();
				String publishTimeTwo = mTempList.get(index).getPublishTime();
				boolean licenseFlagTwo = true;
				String publishInstiutionTwo = mTempList.get(index).getPublishInstiution();
				String jobRegionTwo = mTempList.get(index).getJobRegion();
				String requireTwo = mTempList.get(index).getRequire();
				String basicSalaryTwo = mTempList.get(index).getBasicSalary();
				String overtimePayTwo = "";
				String performanceTwo = "";
				String otherSubsidyTwo = "";
				String eatTwo = mTempList.get(index).getEat();
				String lodgingTwo = mTempList.get(index).getLodging();
				String insuranceTwo = mTempList.get(index).getInsurance();
				String otherTwo = mTempList.get(index).getOther();
				String workTypeTwo = mTempList.get(index).getWorkType();
				String interviewRequireTwo = "";
				String interviewTimeTwo = mTempList.get(index).getInterviewTime();
				String jobDescriptionTwo = mTempList.get(index).getJobDescription();
				String salaryDescriptionTwo = "";
				String phoneTwo = mTempList.get(index).getPhone();
				String positionNameTwo = mTempList.get(index).getPositionName();
				String logoUrlTwo = mTempList.get(index).getLogoUrl();
				List<String> imageListTwo = mTempList.get(index).getImageList();
				ModelPositionFeatured modelPosition = new ModelPositionFeatured(
						id, idTwo, companyId, companyIdTwo, companyName,
						companyNameTwo, publishTime, publishTimeTwo,
						licenseFlag, licenseFlagTwo, publishInstiution,
						publishInstiutionTwo, jobRegion, jobRegionTwo,
						require, requireTwo, basicSalary, basicSalaryTwo,
						overtimePay, overtimePayTwo, performance,
						performanceTwo, otherSubsidy, otherSubsidyTwo,
						eat, eatTwo, lodging, lodgingTwo,
						insurance, insuranceTwo, other, otherTwo,
						workType, workTypeTwo, interviewRequire,
						interviewRequireTwo, interviewTime, interviewTimeTwo,
						jobDescription, jobDescriptionTwo, salaryDescription,
						salaryDescriptionTwo, phone, phoneTwo, logoUrl, 
						logoUrlTwo, imageList, imageListTwo, positionName, positionNameTwo);
				mList.addLast(modelPosition);// 加入集合中
			}
			// 奇数个时，剩下的最后一个单独成一项
			mTempList = new LinkedList<ModelGetJob>(mTempList.subList(length * 2, mTempList.size()));
			// A job left over after the pairs (an odd count) gets its own row with a blank
			// right-hand half.
			if(mTempList.size() == 1){// 若当前只有一条数据
				String id = mTempList.get(0).getId();
				String companyId = mTempList.get(0).getCompanyId();
				String companyName = mTempList.get(0).getCompanyName();
				String publishTime = mTempList.get(0).getPublishTime();
				boolean licenseFlag = true;
				String publishInstiution = mTempList.get(0).getPublishInstiution();
				String jobRegion = mTempList.get(0).getJobRegion();
				String require = mTempList.get(0).getRequire();
				String basicSalary = mTempList.get(0).getBasicSalary();
				String overtimePay = "";
				String performance = "";
				String otherSubsidy = "";
				String eat = mTempList.get(0).getEat();
				String lodging = mTempList.get(0).getLodging();
				String insurance = mTempList.get(0).getInsurance();
				String other = mTempList.get(0).getOther();
				String workType = mTempList.get(0).getWorkType();
				String interviewRequire = "";
				String interviewTime = mTempList.get(0).getInterviewTime();
				String jobDescription = mTempList.get(0).getJobDescription();
				String salaryDescription = "";
				String phone = mTempList.get(0).getPhone();
				String positionName = mTempList.get(0).getPositionName();
				String logoUrl = mTempList.get(0).getLogoUrl();
				List<String> imageList = mTempList.get(0).getImageList();
				// 第二条为空数据
				String idTwo = "";
				String companyIdTwo = "";
				String companyNameTwo = "";
				String publishTimeTwo = "";
				boolean licenseFlagTwo = true;
				String publishInstiutionTwo = "";
				String jobRegionTwo = "";
				String requireTwo = "";
				String basicSalaryTwo = "";
				String overtimePayTwo = "";
				String performanceTwo = "";
				String otherSubsidyTwo = "";
				String eatTwo = "";
				String lodgingTwo = "";
				String insuranceTwo = "";
				String otherTwo = "";
				String workTypeTwo = "";
				String interviewRequireTwo = "";
				String interviewTimeTwo = "";
				String jobDescriptionTwo = "";
				String salaryDescriptionTwo = "";
				String phoneTwo = "";
				String positionNameTwo = "";
				String logoUrlTwo = "";
				// An empty list instead of null, so code reading the blank half gets no null image
				// list.
				List<String> imageListTwo = new LinkedList<String>();
				ModelPositionFeatured modelPosition = new ModelPositionFeatured(
						id, idTwo, companyId, companyIdTwo, companyName,
						companyNameTwo, publishTime, publishTimeTwo,
						licenseFlag, licenseFlagTwo, publishInstiution,
						publishInstiutionTwo, jobRegion, jobRegionTwo,
						require, requireTwo, basicSalary, basicSalaryTwo,
						overtimePay, overtimePayTwo, performance,
						performanceTwo, otherSubsidy, otherSubsidyTwo,
						eat, eatTwo, lodging, lodgingTwo,
						insurance, insuranceTwo, other, otherTwo,
						workType, workTypeTwo, interviewRequire,
						interviewRequireTwo, interviewTime, interviewTimeTwo,
						jobDescription, jobDescriptionTwo, salaryDescription,
						salaryDescriptionTwo, phone, phoneTwo, logoUrl, 
						logoUrlTwo, imageList, imageListTwo, positionName, positionNameTwo);
				mList.addLast(modelPosition);// 加入集合中
			}
		} catch (Exception e) {
			// Any parse failure drops every row built so far, so the list starts empty instead of
			// partly filled.
			mList = new LinkedList<ModelPositionFeatured>();//清空数据源
			e.printStackTrace();
		}
		/* 非网络情况，判断 */
		if (!CommonUtils.isNetWorkConnected(getActivity())) {
			Toast.makeText(getActivity(), "当前无网络！", Toast.LENGTH_SHORT).show();
			// Offline, even the cached rows are cleared and the list opens empty.
			mList.clear();
		}
		// onClick handles the two halves of a job row and onClickFirst handles the category
		// shortcuts.
		adapter = new AdapterGetJob(mList, onClick,onClickFirst, getActivity());
		xListView.setAdapter(adapter);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only records the state; nothing else is changed when the fragment is hidden or shown.
		this.hidden = hidden;
	}
	/**
	 * Static, so it is shared by every instance; set by initData and by the region dialog through
	 * mHandler.
	 */
	public static String cityId;
	private EditText etSearch;
	private ImageView ivSearch;
	/**
	 * Sent to the region dialog as its message code, so the handler can tell a region pick from a
	 * network result.
	 */
	private final int regionFlag = 10;
	/**
	 * Built when the fragment is constructed on the main thread, so every case below runs on the
	 * UI thread and can touch views.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case regionFlag:// 地区选择弹出框
				// The dialog sends the chosen ModelArea as msg.obj; both the label and cityId are
				// updated from it.
				ModelArea modlArea = (ModelArea) msg.obj;
				tvRegion.setText(modlArea.getText());
				cityId = modlArea.getId();
				break;
			case 47:// 刷新数据请求成功
				// Unchecked cast; a null or empty result takes the else branch and leaves the
				// current rows in place.
				mList = (LinkedList<ModelPositionFeatured>) msg.obj;// 更新最新数据
				if (mList != null && mList.size() > 0) {
					// Page 1 has just been loaded, so the next load-more asks for page 2.
					page = 2;// 刷新后页数重置为2
					// The adapter now shares the same list object as mList.
					adapter.mList = mList;
					adapter.notifyDataSetChanged();
					xListView.setFooterHintText("查看更多");// 重置footerview状态
				} else {// 若无数据，则提示
					// Refresh with no data keeps the old rows and only changes the footer text.
					xListView.setFooterHintText("没有更多数据");
				}
				break;
			case 49:// 加载更多数据请求成功
				mList = (LinkedList<ModelPositionFeatured>) msg.obj;// 更新最新数据
				if (mList != null && mList.size() > 0) {
					// Example: a non-empty page 2 sets page to 3; an empty page leaves it
					// unchanged, so the next pull asks for the same page again.
					page = page + 1;// 下一页
					// Inserting at the current size appends the new rows after the existing ones.
					adapter.mList.addAll(adapter.mList.size(), mList);
					adapter.notifyDataSetChanged();
					xListView.setFooterHintText("查看更多");// 重置footerview状态
				} else {// 若无数据，则提示
					xListView.setFooterHintText("没有更多数据");
				}
				break;
			}
		}
	};
	/** 点击[条目]的监听器 */
	View.OnClickListener onClickFirst = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The icon and the label of each shortcut share a case, so tapping either opens the
			// same screen.
			switch (v.getId()) {
			case R.id.iv_nearby_job://[附近]
			case R.id.tv_nearby_job:
				Intent intent = new Intent();
				intent.setClass(getActivity(), NearbyJobActivity.class);
				startActivity(intent);
				break;
			case R.id.iv_hundred_companies://[百强]
			case R.id.tv_hundred_companies:
				Intent intent2 = new Intent();
				intent2.setClass(getActivity(), HundredCompaniesActivity.class);
				startActivity(intent2);
				break;
			case R.id.iv_full_time_job://[全职]
			case R.id.tv_full_time_job:
				Intent intent1 = new Intent();
				intent1.setClass(getActivity(), FullTimeJobActivity.class);
				startActivity(intent1);
				break;
			case R.id.iv_temp_job://[临时]
			case R.id.tv_temp_job:
				Intent intent3 = new Intent();
				intent3.setClass(getActivity(), TempJobActivity.class);
				startActivity(intent3);
				break;
			}
		}
	};
	/** 点击_其它的监听器 */
	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Expects the row's ModelPositionFeatured as the tapped view's tag; case 1 below reads
			// its left half, case 2 its right half.
			ModelPositionFeatured model = (ModelPositionFeatured)v.getTag();
			switch (v.getId()) {
			case R.id.tv_company_name:
			case R.id.tv_region:
			case R.id.rlayout_left:
			case R.id.niv_logo:
			case R.id.tv_work_type:
				// Blank halves have empty company fields (like the right half of a leftover odd
				// row), so tapping them does nothing.
				if(model.getCompanyName().length() > 0 && model.getCompanyId().length() > 0){
					ModelGetJob modelGetJob = ModelSwitch(model,1);
					Intent intent = new Intent();
					intent.setClass(getActivity(), JobDetailsInfoActivity.class);
					Bundle bundle = new Bundle();
					// The detail screen receives the job as a Serializable extra under the key
					// "modelGetJob".
					bundle.putSerializable("modelGetJob", modelGetJob);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;
			case R.id.rlayout_right:
			case R.id.niv_logo_two:
			case R.id.tv_work_type_two:
			case R.id.tv_company_name_two:
			case R.id.tv_region_two:
				// Same check for the right half.
				if(model.getCompanyNameTwo().length() > 0 && model.getCompanyIdTwo().length() > 0){
					ModelGetJob modelGetJob = ModelSwitch(model,2);
					Intent intent = new Intent();
					intent.setClass(getActivity(), JobDetailsInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("modelGetJob", modelGetJob);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Both the search box and its icon only open SearchActivity; no typed text is passed
		// along.
		switch (v.getId()) {
		case R.id.et_search:
		case R.id.iv_search_submit_:
			Intent intent = new Intent();
			intent.setClass(getActivity(), SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.llayout_region:// 选择地区
		case R.id.tv_region:
			try {
				// Area data is parsed again on each tap; the dialog gets mHandler and regionFlag,
				// so the chosen city comes back through the regionFlag case.
				ModelAreaManagment modelArea = JsonParseUtil.areaJsonParse(MyApplication.instance.getCommonData());// 解析地区数据
				LinkedList<ModelArea> mAreaList = modelArea.getCityList();
				SimpleDialog.showListViewDialog(getActivity(), mHandler, mAreaList,
						regionFlag, -1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 将ModelPositionFeatured的实例，转为ModelGetJob
	 */
	private ModelGetJob ModelSwitch(ModelPositionFeatured model, int flag){
		// Any flag other than 1 or 2 leaves this null, and null is returned.
		ModelGetJob modelGetJob = null;
		if(flag == 1){
			String id = model.getId();
			String companyId = model.getCompanyId();
			String companyName = model.getCompanyName();
			String publishTime = model.getPublishTime();
			// licenseFlag and selectFlag are always true, and the salary-detail fields are blank,
			// whichever half is converted.
			boolean licenseFlag = true;
			String publishInstiution = model.getPublishInstiution();
			String jobRegion = model.getJobRegion();
			String require = model.getRequire();
			String basicSalary = model.getBasicSalary();
			String overtimePay = "";
			String performance = "";
			String otherSubsidy = "";
			String positionName = model.getPositionName();
			String eat = model.getEat();
			String lodging = model.getLodging();
			String insurance = model.getInsurance();
			String other = model.getOther();
			String workType = model.getWorkType();
			String interviewRequire = "";
			String interviewTime = model.getInterviewTime();
			String jobDescription = model.getJobDescription();
			String salaryDescription = "";
			String phone = model.getPhone();
			boolean selectFlag = true;
			String logoUrl = model.getLogoUrl();
			List<String> imageList = model.getImageList();
			// basicSalary is passed twice, once in its own slot and again after positionName.
			modelGetJob = new ModelGetJob(id, companyId, companyName, publishTime, licenseFlag, 
					publishInstiution, jobRegion, require, basicSalary, overtimePay, performance, otherSubsidy, 
					eat, lodging, insurance, other, workType, interviewRequire, interviewTime, jobDescription, 
					salaryDescription, phone,logoUrl, selectFlag,positionName,basicSalary,imageList);
		}else if(flag == 2){
			String id = model.getIdTwo();
			String companyId = model.getCompanyIdTwo();
			String companyName = model.getCompanyNameTwo();
			String publishTime = model.getPublishTimeTwo();
			boolean licenseFlag = true;
			String publishInstiution = model.getPublishInstiutionTwo();
			String jobRegion = model.getJobRegionTwo();
			String require = model.getRequireTwo();
			String basicSalary = model.getBasicSalaryTwo();
			String overtimePay = "";
			String performance = "";
			String otherSubsidy = "";
			String positionName = model.getPositionNameTwo();
			String eat = model.getEatTwo();
			String lodging = model.getLodgingTwo();
			String insurance = model.getInsuranceTwo();
			String other = model.getOtherTwo();
			String workType = model.getWorkTypeTwo();
			String interviewRequire = "";
			String interviewTime = model.getInterviewTimeTwo();
			String jobDescription = model.getJobDescriptionTwo();
			String salaryDescription = "";
			String phone = model.getPhoneTwo();
			boolean selectFlag = true;
			String logoUrl = model.getLogoUrlTwo();
			// The right half's image list is used here, matching the other Two getters.
			List<String> imageListTwo = model.getImageListTwo();
			modelGetJob = new ModelGetJob(id, companyId, companyName, publishTime, licenseFlag, 
					publishInstiution, jobRegion, require, basicSalary, overtimePay, performance, otherSubsidy, 
					eat, lodging, insurance, other, workType, interviewRequire, interviewTime, jobDescription, 
					salaryDescription, phone,logoUrl, selectFlag,positionName,basicSalary,imageListTwo);
		}
		return modelGetJob;
	}

	// 加载完毕后方法
	private void onLoad() {
		// Both indicators are stopped whether a refresh or a load-more just ran.
		xListView.stopRefresh();
		xListView.stopLoadMore();
		// The last-refresh label is set to a fixed text rather than a computed time.
		xListView.setRefreshTime("刚刚");
		xListView.setFooterHintText("查看更多");
	}

	@Override
	public void onRefresh() {
		netRequestRefresh();
		// onLoad runs right after the request is queued, so the spinner stops before the response
		// arrives; the rows change later through mHandler.
		onLoad();
	}

	@Override
	public void onLoadMore() {
		netRequestLoadMore();
		// Same order as onRefresh: the indicator stops at once, and the new rows are appended when
		// message 49 arrives.
		onLoad();
	}
	private void netRequestRefresh(){
		VolleyNetRequest netRequest = new VolleyNetRequest();
		// The app's shared Volley queue.
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
		try {
			String url = "http://jobs.example/app.php/app_job/getjobs?";
			// Query parameters are added through Uri.Builder, which encodes them, instead of by
			// string concatenation.
			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("isgood", "1");
			// Refresh always fetches page 1; later pages come only from netRequestLoadMore.
			builder.appendQueryParameter("page", "1");
			// 47 is the message code for which mHandler replaces the rows and resets page.
			netRequest.makeHttpRequest(builder.toString(), 47, mHandler, TAG, mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void netRequestLoadMore(){
		VolleyNetRequest netRequest = new VolleyNetRequest();
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
		try {
			String url = "http://jobs.example/app.php/app_job/getjobs?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("isgood", "1");
			// Uses the current page counter, which only advances after a non-empty load-more.
			builder.appendQueryParameter("page", page + "");
			// 49 is the message code for which mHandler appends the rows and advances page.
			netRequest.makeHttpRequest(builder.toString(), 49, mHandler, TAG, mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
