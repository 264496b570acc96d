/*
 * Edits the resume's highlights: a set of preset tags, a certificates field and a self-assessment
 * field. initData fires a resume fetch (reply code 67) and builds the tag grid from
 * MyApplication's common data. When the fetch returns, setData fills the three views. Tapping a
 * tag, either through the grid's item listener or the click listener handed to the adapter,
 * toggles it inside tvFeature's comma-terminated text. Save sends all three values (reply code
 * 85), and that reply closes the screen.
 */
package com.nortevex.joinus.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.R;
import com.nortevex.joinus.adapter.AdapterMyFeature;
import com.nortevex.joinus.dialog.SimpleDialog;
import com.nortevex.joinus.model.ModelCommonIdAndTitle;
import com.nortevex.joinus.model.ModelResume;
import com.nortevex.joinus.net.VolleyNetRequest;
import com.nortevex.joinus.util.CommonUtils;
import com.nortevex.joinus.util.JsonParseUtil;
import com.nortevex.photoall.ExpandGridView;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 个人亮点
 */
@SuppressLint("HandlerLeak")
public class ResumeMyFeatureActivity extends BaseActivity implements View.OnClickListener {

	private ImageView ivBack;

	private ExpandGridView gridview;

	private TextView tvFeature;

	private EditText etCertificate, etSelfAssessment;

	private Button btnSave;

	private AdapterMyFeature adapter;

	/**
	 * Preset tags parsed from the common data; it is left empty when parsing throws, which gives
	 * an empty grid.
	 */
	private LinkedList<ModelCommonIdAndTitle> mList;

	private String TAG = "ResumeMyFeatureActivity";

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Reply to the save: dismisses the loading dialog, confirms, and closes the screen.
			case 85:
				SimpleDialog.cancelLoadingHintDialog();
				Toast.makeText(ResumeMyFeatureActivity.this, "亮点保存成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			// Reply to the fetch; msg.obj must be a ModelResume. Its values replace any tags the
			// user tapped before the reply arrived.
			case 67:
				ModelResume modelResume = (ModelResume) msg.obj;
				setData(modelResume);
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_my_feature);
		initView();
		initData();
	}

	private void initView() {

		ivBack = (ImageView) findViewById(R.id.iv_common_back);

		btnSave = (Button) findViewById(R.id.btn_resume_my_feature_save);

		tvFeature = (TextView) findViewById(R.id.tv_resume_my_feature_text);

		etCertificate = (EditText) findViewById(R.id.et_resume_my_feature_certificate);
		etSelfAssessment = (EditText) findViewById(R.id.et_resume_my_feature_self_assessment);

		gridview = (ExpandGridView) findViewById(R.id.gv_resuem_my_feature_gridview);

		ivBack.setOnClickListener(this);
		btnSave.setOnClickListener(this);

		// tvFeature holds tags each followed by a comma, such as "A,B,". Prepending "," lets the
		// first tag match ",tag," too. Tapping B: ",A,B," contains ",B,", the replace gives ",A,",
		// and substring(1) gives "A,". Tapping C instead appends it, giving "A,B,C,".
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				if (!("," + tvFeature.getText()).contains("," + adapter.mList.get(position).getText() + ",")) {
					tvFeature.setText(tvFeature.getText() + adapter.mList.get(position).getText() + ",");
				} else {
					String feature = tvFeature.getText().toString();
					feature = ("," + feature).replace("," + adapter.mList.get(position).getText() + ",", ",").substring(1);
					tvFeature.setText(feature);
				}
			}
		});
	}

	/**
	 * The fetch is only queued here; its reply touches only the text views, so it does not depend
	 * on the adapter set up below.
	 */
	private void initData() {
		NetRequestResumePreview();
		mList = new LinkedList<ModelCommonIdAndTitle>();
		try {
			mList = JsonParseUtil.myFeatureJsonParse(MyApplication.instance.getCommonData());
		} catch (Exception e) {
			mList = new LinkedList<ModelCommonIdAndTitle>();
			e.printStackTrace();
		}
		adapter = new AdapterMyFeature(mList, onClick, this);
		gridview.setAdapter(adapter);
		tvFeature.setHint("您还没有添加过亮点哦！");
	}

	/**
	 * Overwrites the highlights, certificates and self-assessment views with the fetched resume's
	 * values.
	 */
	private void setData(ModelResume model) {
		tvFeature.setText(model.getTvFeature());
		tvFeature.setText(model.getTvFeature());
		etCertificate.setText(model.getTvCertificate());
		etSelfAssessment.setText(model.getTvAssessment());
	}

	/**
	 * Handed to the adapter; expects each clicked view's tag to be a ModelCommonIdAndTitle. It
	 * shows the tag's text, then toggles it the same way as the grid listener.
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ModelCommonIdAndTitle model = (ModelCommonIdAndTitle) v.getTag();
			Toast.makeText(ResumeMyFeatureActivity.this, model.getText(), Toast.LENGTH_SHORT).show();
			if (!("," + tvFeature.getText()).contains("," + model.getText() + ",")) {
				tvFeature.setText(tvFeature.getText() + model.getText() + ",");
			} else {
				String feature = tvFeature.getText().toString();
				feature = ("," + feature).replace("," + model.getText() + ",", ",").substring(1);
				tvFeature.setText(feature);
			}

		}
	};

	/**
	 * Sends the three views' current text as liangdian, jishu and jieshao. The highlights string
	 * keeps its trailing comma.
	 */
	private void NetRequestMyFeatureData() {
		VolleyNetRequest netRequest = new VolleyNetRequest();
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
		try {
			String url = "https://jobs.example/app.php/app_userinfo/saveuserinfo?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("userid", MyApplication.instance.getUserResumeId());
			builder.appendQueryParameter("accountid", MyApplication.instance.getAccountId());
			builder.appendQueryParameter("liangdian", tvFeature.getText().toString());
			builder.appendQueryParameter("jishu", etCertificate.getText().toString());
			builder.appendQueryParameter("jieshao", etSelfAssessment.getText().toString());
			netRequest.makeHttpRequest(builder.toString(), 85, mHandler, TAG, mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 *简历预览
	 */
	private void NetRequestResumePreview() {
		VolleyNetRequest netRequest = new VolleyNetRequest();
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
		try {
			String url = "https://jobs.example/app.php/app_userinfo/getuserinfo?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("userid", MyApplication.instance.getUserResumeId());
			netRequest.makeHttpRequest(builder.toString(), 67, mHandler, TAG, mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_common_back:
			finish();
			break;
		case R.id.btn_resume_my_feature_save:
			// The loading dialog closes on reply 85 or after 4000 ms, whichever comes first.
			// timer.cancel ends the Timer's thread after its single task.
			if (CommonUtils.isNetWorkConnected(this)) {
				NetRequestMyFeatureData();
				SimpleDialog.showLoadingHintDialog(this);
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						SimpleDialog.cancelLoadingHintDialog();
						timer.cancel();
					}
				}, 4 * 1000);
			} else {
				Toast.makeText(this, "当前无网络", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
