/*
 * Lists the user's saved work-experience entries and lets each one be opened for editing or
 * deleted, or a new one added. The list is fetched in NetRequestGetData on create and again on
 * every resume, and mHandler swaps the reply into the adapter, showing a hint when the list is
 * empty. A delete stores the row's model in clickedModel before sending the request, so the
 * handler's delete case can remove that same model. Opening or adding starts
 * ResumeWorkExperienceActivity, either with the row's model as a serialized extra or with none.
 */
package com.nortevex.joinus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
public class ResumeWorkExperienceManagementActivity extends BaseActivity
		implements View.OnClickListener {
	private String TAG = "ResumeWorkExperienceManagementActivity";

	private Button btnAdd;
	private ImageView ivBack;
	private ListView listview;
	private TextView tvNoDataHint;

	// 集合
	private LinkedList<ModelResumeWorkExperienceManagement> mList;

	// 适配器
	private AdapterResumeWorkExperienceManagement adapter;

	// 用来保存本次被点击Item数据（用来传值）
	private ModelResumeWorkExperienceManagement clickedModel;

	/**
	 * Created on the main thread, so its cases update the adapter and views directly.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			// 刷新数据
			case 71:
				// The list object from the message replaces the adapter's list instead of being
				// copied into it. From then on, the mList built in initData is no longer the one
				// displayed.
				adapter.mList = (LinkedList<ModelResumeWorkExperienceManagement>) msg.obj;
				adapter.notifyDataSetChanged();
				if (adapter.mList.size() == 0) {
					tvNoDataHint.setVisibility(View.VISIBLE);
					tvNoDataHint.setText("您还没有填写工作经验！");
				} else {
					tvNoDataHint.setVisibility(View.GONE);
				}
				break;

			case 69:
				try {
					// Removes the model kept from the last child-view click, matched by
					// List.remove through equals. Any exception here is ignored, so the toast
					// still shows.
					adapter.mList.remove(clickedModel);
					adapter.notifyDataSetChanged();
					if (adapter.mList.size() == 0) {
						tvNoDataHint.setVisibility(View.VISIBLE);
						tvNoDataHint.setText("您还没有填写工作经验！");
					} else {
						tvNoDataHint.setVisibility(View.GONE);
					}
				} catch (Exception e) {
				}

				Toast.makeText(ResumeWorkExperienceManagementActivity.this,
						"删除成功", Toast.LENGTH_SHORT).show();
				break;

			// On -69 the row is left in the list unchanged.
			case -69:
				Toast.makeText(ResumeWorkExperienceManagementActivity.this,
						"删除失败", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_work_experience_management);

		initView();
		initData();
	}

	private void initView() {
		// 返回键
		ivBack = (ImageView) findViewById(R.id.iv_common_back);

		btnAdd = (Button) findViewById(R.id.btn_resume_work_experience_management_add);
		listview = (ListView) findViewById(R.id.lv_resume_work_experience_management);
		tvNoDataHint = (TextView) findViewById(R.id.tv_resume_work_experience_management_hint);

		ivBack.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
	}

	private void initData() {

		// Fetches the list now. onResume, which follows onCreate, fetches it again.
		NetRequestGetData();

		// 初始化集合
		mList = new LinkedList<ModelResumeWorkExperienceManagement>();
		// 创建适配器
		adapter = new AdapterResumeWorkExperienceManagement(mList, this,
				onClick);

		// 设置适配器
		listview.setAdapter(adapter);

		// listview 条目的点击事件
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(ResumeWorkExperienceManagementActivity.this,
						ResumeWorkExperienceActivity.class);

				// 保存经验模型的数据
				Bundle bundle = new Bundle();
				// Stores the row's model under the "workExperienceModel" key that the edit screen
				// reads in its initData.
				bundle.putSerializable("workExperienceModel",
						adapter.mList.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	/**
	 * 响应Item子控件的点击事件
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// 获取被点击了的本地数据
			clickedModel = (ModelResumeWorkExperienceManagement) v.getTag();

			switch (v.getId()) {
			case R.id.btn_resume_work_experience_delect:
				if (CommonUtils
						.isNetWorkConnected(ResumeWorkExperienceManagementActivity.this)) {
					// Only the id is sent. The row is removed locally in mHandler's case 69.
					NetRequestDelectData(clickedModel.getId()); // 删除数据
				} else {
					Toast.makeText(ResumeWorkExperienceManagementActivity.this,
							"请检查网络是否正常", Toast.LENGTH_SHORT).show();
				}
				break;

			// 点击了本条工作经验数据(跳转)
			default:
				// 传递数据并跳转
				Intent intent = new Intent();
				// Any child view other than the delete button opens the edit screen with this
				// row's model, the same as an item click.
				intent.setClass(ResumeWorkExperienceManagementActivity.this,
						ResumeWorkExperienceActivity.class);

				// 保存经验模型的数据
				Bundle bundle = new Bundle();
				bundle.putSerializable("workExperienceModel", clickedModel);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			}
		}
	};

	/**
	 * 网络请求获取工作经验数据
	 */
	private void NetRequestGetData() {

		VolleyNetRequest netRequest = new VolleyNetRequest();
		// 共用的VolleyQueue
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;

		// 获取数据的Url
		try {
			// Requests the entries for the current account and résumé user id. 71 is passed with
			// mHandler, whose case 71 installs the returned list.
			String url = "https://shangban.example/app.php/app_userinfo/getuseroldjob?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("accountid",
					MyApplication.instance.getAccountId());
			builder.appendQueryParameter("userid",
					MyApplication.instance.getUserResumeId());
			netRequest.makeHttpRequest(builder.toString(), 71, mHandler, TAG,
					mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 网络请求删除本条工作经验数据
	 */
	private void NetRequestDelectData(String dataId) {

		VolleyNetRequest netRequest = new VolleyNetRequest();
		// 共用的VolleyQueue
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;

		// 删除数据的Url
		try {
			String url = "https://shangban.example/app.php/app_userinfo/deloldjob?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("accountid",
					MyApplication.instance.getAccountId());
			builder.appendQueryParameter("userid",
					MyApplication.instance.getUserResumeId());
			// id names the entry to delete, and 69 is the code whose handler case removes the row.
			builder.appendQueryParameter("id", dataId);
			netRequest.makeHttpRequest(builder.toString(), 69, mHandler, TAG,
					mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		// Reloading here makes entries saved on the edit screen appear once the user returns to
		// this list.
		super.onResume();
		// 刷新用户工作经验数据
		NetRequestGetData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.iv_common_back:
			finish();
			break;

		case R.id.btn_resume_work_experience_management_add:
			// Started with no extras, so the edit screen keeps resumeId "0" and sends that id when
			// saving.
			Intent intent = new Intent();
			intent.setClass(ResumeWorkExperienceManagementActivity.this,
					ResumeWorkExperienceActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
