/*
 * Lists the user's education entries and lets them be added, edited or deleted. The list is
 * fetched in onCreate and again on each onResume, so entries saved in
 * ResumeEducationExperienceActivity appear when the user returns. The fetch reply lands on
 * mHandler as message 70 and replaces the adapter's list. The listener field records the clicked
 * row's model in clickedModel; a delete button sends a delete request, and message 68 then removes
 * that same model locally. Row taps and other tagged views open the editor with the model, while
 * the Add button opens it empty.
 */
package com.nortevex.joinus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.R;
import com.nortevex.joinus.adapter.AdapterResumeWorkExperienceManagement;
import com.nortevex.joinus.model.ModelResumeWorkExperienceManagement;
import com.nortevex.joinus.net.VolleyNetRequest;
import com.nortevex.joinus.util.CommonUtils;

import java.util.LinkedList;

@SuppressLint("HandlerLeak")
public class ResumeEeducationManagementActivity extends BaseActivity implements View.OnClickListener{
	
	private String TAG = "ResumeEeducationManagementActivity";
    private ImageView ivBack;     //返回
    private Button btnAdd;   //添加数据
    private ListView listview; //列表
    private TextView tvNoDataHint;
    
    /**
     * The adapter's mList is the list on screen; handler messages replace or edit it directly, so
     * the mList field only ever holds the initial empty list.
     */
    private AdapterResumeWorkExperienceManagement adapter;
    private LinkedList<ModelResumeWorkExperienceManagement> mList;
    /**
     * This is the model of the row last clicked through the adapter listener. Message 68 removes
     * exactly this object, so it must still refer to the deleted row when the reply arrives.
     */
    ModelResumeWorkExperienceManagement clickedModel;
    
    /**
     * Message codes match those passed to makeHttpRequest: 70 for the fetched list and 68 for a
     * delete, while -68 only shows a failure toast. After either list change the empty hint is
     * toggled by size; for example, deleting the only entry leaves size 0 and shows the hint.
     */
    private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
	        switch (msg.what) {
	        case 70:
				// msg.obj is cast unchecked to the model list, and it replaces the adapter's list
				// rather than being merged into it.
				adapter.mList = (LinkedList<ModelResumeWorkExperienceManagement>) msg.obj;
				adapter.notifyDataSetChanged();
				if (adapter.mList.size() == 0) {
					tvNoDataHint.setVisibility(View.VISIBLE);
					tvNoDataHint.setText("您还没有填写教育经历！");
				}else {
					tvNoDataHint.setVisibility(View.GONE);
				}
				break;
			case	68:
				// Any exception from the removal is caught and ignored, and the success toast
				// below runs either way.
				try{
					adapter.mList.remove(clickedModel);   //删除
					adapter.notifyDataSetChanged();
					if (adapter.mList.size() == 0) {
						tvNoDataHint.setVisibility(View.VISIBLE);
						tvNoDataHint.setText("您还没有填写教育经历！");
					}else {
						tvNoDataHint.setVisibility(View.GONE);
					}
				}catch (Exception e) {
				}
				Toast.makeText(ResumeEeducationManagementActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
				break;
			case -68:
				Toast.makeText(ResumeEeducationManagementActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
				break;
			}
		};
    };
    
    private View.OnClickListener onClick = new View.OnClickListener() {  //添加事件监听
		@Override
		public void onClick(View v) {
			// The clicked view's tag is cast to the row model before the switch, so both branches
			// act on the same entry.
			clickedModel = (ModelResumeWorkExperienceManagement) v.getTag();
			switch (v.getId()) {
			case R.id.btn_resume_work_experience_delect:   //删除数据
				if (CommonUtils.isNetWorkConnected(ResumeEeducationManagementActivity.this)) {
					NetRequestDelectData(clickedModel.getId());
				}	else {
					Toast.makeText(ResumeEeducationManagementActivity.this, "请检查网络是否正常", Toast.LENGTH_SHORT).show();
				}
				break;
			// Any view other than the delete button opens the editor for the tagged model, just as
			// a row tap does.
			default:    //修改数据
				Intent intent = new Intent();
				intent.setClass(ResumeEeducationManagementActivity.this, ResumeEducationExperienceActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("educationModel", clickedModel);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			}
		}
	};
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_education_management);
        initView();
        initData();
    }
    
    private void initView() {
    	ivBack = (ImageView) findViewById(R.id.iv_common_back);
    	//初始化id
    	btnAdd = (Button) findViewById(R.id.btn_resume_education_management_add);    //添加按钮
    	listview = (ListView) findViewById(R.id.lv_resume_education_management);
    	tvNoDataHint = (TextView) findViewById(R.id.tv_resume_education_management_hint);
    	//初始化事件监听
    	ivBack.setOnClickListener(this);
    	btnAdd.setOnClickListener(this);
    }
    
    private void initData() {
		//获取数据
		NetRequestGetData();
    	mList = new LinkedList<ModelResumeWorkExperienceManagement>();
		adapter = new AdapterResumeWorkExperienceManagement(mList, ResumeEeducationManagementActivity.this, onClick);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {  //列表添加事件
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				Intent intent = new Intent();
				intent.setClass(ResumeEeducationManagementActivity.this, ResumeEducationExperienceActivity.class);
				Bundle bundle = new Bundle();
				// Reads from adapter.mList, the list last delivered by message 70, so position
				// matches what is displayed.
				bundle.putSerializable("educationModel", adapter.mList.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
    }
    
	//获取教育经历信息
	private void NetRequestGetData() {
		VolleyNetRequest netRequest = new VolleyNetRequest();
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
		try {
			String url = "https://jobs.example/app.php/app_userinfo/getuseredu?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("accountid", MyApplication.instance.getAccountId());
			builder.appendQueryParameter("userid", MyApplication.instance.getUserResumeId());
			netRequest.makeHttpRequest(builder.toString(), 70, mHandler, TAG, mVolleyQueue);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//删除教育经历信息
	private void NetRequestDelectData(String id) {
		VolleyNetRequest netRequest = new VolleyNetRequest();
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
		try {
			String url = "https://jobs.example/app.php/app_userinfo/deledu?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("accountid", MyApplication.instance.getAccountId());
			builder.appendQueryParameter("userid", MyApplication.instance.getUserResumeId());
			// id is the clicked row's model id, and the reply comes back as message 68 or -68.
			builder.appendQueryParameter("id", id);
			netRequest.makeHttpRequest(builder.toString(), 68, mHandler, TAG, mVolleyQueue);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
    
	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on each resume is what shows entries added or edited in the detail screen.
		NetRequestGetData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_common_back:
			finish();
			break;
		case R.id.btn_resume_education_management_add:  //添加数据
			Intent intent = new Intent();
			// No extras are added, so the editor keeps resumeId "0" and opens with an empty form.
			intent.setClass(ResumeEeducationManagementActivity.this, ResumeEducationExperienceActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
