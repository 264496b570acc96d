/*
 * Edits the signed-in user's basic résumé details: personal fields, three pickers fed from shared
 * common data, a birthday sub-screen, and three photos (portrait, ID card, diploma). On start it
 * requests the saved résumé, and the reply arrives through mHandler to fill the form. A photo is
 * chosen by tapping an image (which records picFlag), then taking or picking a picture; onResume
 * then shows it, saves it to a file and records its path in tempFileMap. Saving validates the
 * fields, then posts them with any recorded files through UploadService, whose outcome comes back
 * to the same handler.
 */
package com.nortevex.joinus.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.R;
import com.nortevex.joinus.dialog.SimpleDialog;
import com.nortevex.joinus.model.ModelCommonIdAndTitle;
import com.nortevex.joinus.model.ModelResume;
import com.nortevex.joinus.net.VolleyNetRequest;
import com.nortevex.joinus.util.CommonUtils;
import com.nortevex.joinus.util.JsonParseUtil;
import com.nortevex.joinus.util.UploadService;
import com.nortevex.photoall.PickedImages;
import com.nortevex.photoall.FileUtils;
import com.nortevex.photoall.GetPicActivity;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A single Handler field is the meeting point for the preview reply (67), the save result (100 /
 * -100) and the four list pickers (112 to 115), so the what codes must stay distinct.
 */
@SuppressLint("HandlerLeak")
public class ResumeBaseInfosActivity extends BaseActivity implements View.OnClickListener{
	private NetworkImageView ivPhoto,ivIdCard,ivDiploma;
	private ImageView ivBack;// 返回按钮
	private EditText etName,etPhone,etEmail,etQQ,etIdCard;
	private TextView tvBirthday,tvBirthplace,tvNation,tvEducation,tvWorkExperience;
	private RadioButton rbtnMale,rbtnWoman,rbtnSexDefault;//男 女 默认（未填写）
	private RelativeLayout rlyoutBirthday;
    private Button btnSave;
	private String TAG="ResumeBaseInfosActivity";
	
	/**
	 * Keys into tempFileMap, also passed to FileUtils.saveBitmap as file names, so each photo slot
	 * maps to one fixed file that a newer pick overwrites.
	 */
	private String pathPicLogo="picLogo";
	private String pathPicIdcard="picIdcard";
	private String pathPicBiye="picBiye";
	/**
	 * Ids sent on save; they start empty and are replaced by setData from the server or by a
	 * picker choice, while the TextViews show only the label.
	 */
	private String educationId="";//学历，工作经验，民族ID
	private String workExperienceId="";
	private String nationId="";
	/**
	 * Used both as the picker's message code and as the handler case, so each value must match the
	 * what the dialog sends back.
	 */
	private static final int educationFlag=112;//学历，工作经验，民族，籍贯标识符
	private static final int workExperienceFlag=113;
	private static final int nationFlag=115;
	private static final int birthplaceFlag=114;
	
	/**
	 * Request code 0 for the camera; the birthday screen uses 118, so the two results are told
	 * apart in onActivityResult.
	 */
	private static final int TAKE_PICTURE = 0x000000;//图片标识
	/**
	 * -1 means no photo is pending; 0, 1 and 2 select the portrait, ID card and diploma slot that
	 * onResume fills.
	 */
	private int picFlag=-1;
	/**
	 * Holds only slots picked in this session; upload sends a null file for any slot absent here.
	 */
	public Map<String, String> tempFileMap=new HashMap<String, String>();
	
	/**
	 * Runs on the main thread, so it may touch views directly; each picker case casts msg.obj to
	 * ModelCommonIdAndTitle.
	 */
	@SuppressLint("ShowToast")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ModelCommonIdAndTitle modle;
			switch (msg.what) {
			case -100://保存失败
				SimpleDialog.cancelLoadingHintDialog();
				Toast.makeText(ResumeBaseInfosActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
				break;
			case 67://简历预览
				ModelResume model=(ModelResume) msg.obj;
				setData(model);
				break;
			case 100://保存成功
				SimpleDialog.cancelLoadingHintDialog();
				Toast.makeText(ResumeBaseInfosActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case educationFlag://学历
				modle = (ModelCommonIdAndTitle) msg.obj;
				tvEducation.setText(modle.getText());
				educationId=modle.getId();
				break;
			case workExperienceFlag://工作经验
				modle = (ModelCommonIdAndTitle) msg.obj;
				tvWorkExperience.setText(modle.getText());
				workExperienceId=modle.getId();
				break;
			// Birthplace keeps no id; only its text is sent on save, as "guanji".
			case birthplaceFlag://籍贯
				modle = (ModelCommonIdAndTitle) msg.obj;
				tvBirthplace.setText(modle.getText());
				break;
			case nationFlag://民族
				modle = (ModelCommonIdAndTitle) msg.obj;
				tvNation.setText(modle.getText());
				nationId=modle.getId();
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData, because initData and the preview reply it triggers
		// write into the views found there.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_base_info);
		initView();
		initData();
	}
	private void initView() {
		ivPhoto=(NetworkImageView) findViewById(R.id.iv_resume_base_info_photo);
		ivIdCard=(NetworkImageView) findViewById(R.id.iv_resume_base_info_idcard);
		ivDiploma=(NetworkImageView) findViewById(R.id.iv_resume_base_info_diploma);
		ivBack=(ImageView) findViewById(R.id.iv_common_back);
		etName=(EditText) findViewById(R.id.et_resume_base_info_name);
		tvBirthday=(TextView) findViewById(R.id.tv_resume_base_info_birthday);
		tvBirthplace=(TextView) findViewById(R.id.tv_resume_base_info_birthplace);
		tvNation=(TextView) findViewById(R.id.tv_resume_base_info_nation);
		tvEducation=(TextView) findViewById(R.id.tv_resume_base_info_education);
		tvWorkExperience=(TextView) findViewById(R.id.tv_resume_base_info_work_experience);
		etPhone=(EditText) findViewById(R.id.et_resume_base_info_phone);
		etEmail=(EditText) findViewById(R.id.et_resume_base_info_email);
		etQQ=(EditText) findViewById(R.id.et_resume_base_info_qq);
		etIdCard=(EditText) findViewById(R.id.et_resume_base_info_idcard);
		btnSave=(Button) findViewById(R.id.btn_resume_base_info_save);;
		rbtnMale=(RadioButton) findViewById(R.id.rbtn_resume_base_info_male);;
		rbtnWoman=(RadioButton) findViewById(R.id.rbtn_resume_base_info_woman);;
		rbtnSexDefault=(RadioButton) findViewById(R.id.rbtn_resume_base_info_sex);;
		rlyoutBirthday=(RelativeLayout) findViewById(R.id.rlayout_resume_base_info_birthday);;
		
		
		// One onClick serves every tappable view, dispatching on the view id.
		ivBack.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		tvWorkExperience.setOnClickListener(this);
		tvBirthplace.setOnClickListener(this);
		tvNation.setOnClickListener(this);
		tvBirthday.setOnClickListener(this);
		rlyoutBirthday.setOnClickListener(this);
		tvEducation.setOnClickListener(this);
		ivPhoto.setOnClickListener(this);
		ivIdCard.setOnClickListener(this);
		ivDiploma.setOnClickListener(this);
	}
	/**
	 * Sets the bundled drawables as default and error images so each slot shows a picture until
	 * setData or a fresh pick replaces it, then starts the résumé request.
	 */
	private void initData() {
		ivPhoto.setErrorImageResId(R.drawable.iv_resume_photo);
		ivPhoto.setDefaultImageResId(R.drawable.iv_resume_photo);
		ivPhoto.setImageUrl("http://234234252.sds", MyApplication.mImageLoader);
		
		ivIdCard.setErrorImageResId(R.drawable.iv_resume_idcard);
		ivIdCard.setDefaultImageResId(R.drawable.iv_resume_idcard);
		ivIdCard.setImageUrl("http://234234252.sds", MyApplication.mImageLoader);
		
		ivDiploma.setErrorImageResId(R.drawable.iv_resume_diploma);
		ivDiploma.setDefaultImageResId(R.drawable.iv_resume_diploma);
		ivDiploma.setImageUrl("http://234234252.sds", MyApplication.mImageLoader);
		
		this.NetRequestResumePreview();
	}
	
	private void showBirthday() {
		Intent intent = new Intent();
		intent.setClass(this, DialogBirthdayActivity.class);
		intent.putExtra("activity", "ResumeBaseInfosActivity");
		// The result comes back to onActivityResult as request 118 with a "birthday" string extra.
		startActivityForResult(intent, 118);
	}
	/**
	 * Gathers the form into string parameters plus up to three files and hands them to
	 * UploadService with mHandler, so success or failure arrives as what 100 or -100.
	 */
	public void upload() {
		Map<String, String> params = new HashMap<String, String>();	
		params.clear();
		File pic_logo = null;
		File pic_idcard = null;
		File pic_biye = null;
		// Files are built only from paths recorded by onResume; a slot not picked this session is
		// passed as null.
		if (tempFileMap.containsKey(pathPicLogo)) {
			   pic_logo = new File(tempFileMap.get(pathPicLogo));
		} 
		if (tempFileMap.containsKey(pathPicIdcard)) {
			   pic_idcard = new File(tempFileMap.get(pathPicIdcard));
		}
		if (tempFileMap.containsKey(pathPicBiye)) {
			   pic_biye = new File(tempFileMap.get(pathPicBiye));
		}
		// Sex codes are 0 male, 1 female, 2 not given; the checks run in order, so the last
		// checked button wins, and with none checked the value stays "2".
		String sex="2";
		if (rbtnMale.isChecked()) {
			sex="0";
		}
		if (rbtnWoman.isChecked()) {
			sex="1";
		}
		if (rbtnSexDefault.isChecked()) {
			sex="2";
		}
		params.put("fileTypes", "jpeg");
		// Both ids come from the application object, so the user must already be signed in for the
		// request to name a résumé.
		params.put("userid", MyApplication.instance.getUserResumeId());
		params.put("accountid", MyApplication.instance.getAccountId());
		params.put("truename", etName.getText().toString().trim());
		params.put("sex", sex);
		params.put("brithday", tvBirthday.getText().toString());
		params.put("idcard", etIdCard.getText().toString().trim());
		params.put("guanji", tvBirthplace.getText().toString().trim());
		params.put("xueli_id", educationId);
		params.put("ethnicId", nationId);
		params.put("phone", etPhone.getText().toString().trim());
		params.put("qq", etQQ.getText().toString().trim());
		params.put("email", etEmail.getText().toString().trim());
		params.put("jingyan", workExperienceId);
		
		UploadService uploadService=new UploadService(mHandler);
		uploadService.uploadImageToServer("https://jobs.example/app.php/app_userinfo/saveuserinfo?", params ,pic_logo , pic_idcard , pic_biye);
	}
	/**
	 * Offers camera, album or cancel in a custom dialog; the caller has already set picFlag, and
	 * the picked image is consumed later in onResume.
	 */
	private void showImageSelect(){
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		
		window.setGravity(Gravity.CENTER);
		window.setContentView(R.layout.alertdialog_select_three_item);
		TextView tvItem1 = (TextView) window.findViewById(R.id.tv_alertdialog_select_1);
		tvItem1.setText("拍照");
		TextView tvItem2 = (TextView) window.findViewById(R.id.tv_alertdialog_select_take_photo);
		tvItem2.setText("相册");
		TextView tvItem3 = (TextView) window.findViewById(R.id.tv_alertdialog_select_album);
		tvItem3.setText("取消");
		
		// The view ids do not match their labels: the second view shows the album entry and the
		// third cancels, so changes must follow the labels set above, not the ids.
		tvItem2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(ResumeBaseInfosActivity.this,GetPicActivity.class);
				startActivity(intent);
				dlg.dismiss();
			}
		});
		tvItem3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		tvItem1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				photo();//拍照功能 
				dlg.dismiss();
			}
		});
	}
	//拍照路径  
	private String path = "";
	/** 
	 * 拍照功能 
	 */  
	  public void photo() { 
		//调用系统拍照功能
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes into DCIM/Camera; the directory is created first so the output file
        // can be made there.
        File dir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A millisecond timestamp name keeps each shot distinct; the path is remembered in the
        // field so onActivityResult and onResume can use it after the camera returns.
        File out = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + new Date().getTime() + ".jpg");
        if (!out.exists()) {
            try {
                out.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //拍照路径
        path = out.getPath();
        
        Uri uri = Uri.fromFile(out);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Because EXTRA_OUTPUT is set, the image is written to that file and the result intent is
        // not needed to find it.
        startActivityForResult(openCameraIntent, TAKE_PICTURE);    
     }
	
	  @Override
	  public void onActivityResult(int requestCode, int resultCode, Intent data) {
	        // Android delivers this before onResume, so a camera path added here is already in
	        // PickedImages.paths when onResume reads it.
	        super.onActivityResult(requestCode, resultCode, data);
	        // Birthday screen result: its text is shown and later sent as-is on save.
	        if (requestCode==118 && resultCode==RESULT_OK) {
		        String birthday = data.getStringExtra("birthday");
		        tvBirthday.setText(birthday);
	        } else if((resultCode == RESULT_OK) && (requestCode == 4)){
	        	
	        } else if((resultCode == RESULT_OK) && (requestCode == 2)){
	        	
	        } else if((resultCode == RESULT_OK) && (requestCode == TAKE_PICTURE) && (PickedImages.paths.size()<9)){
	          // A camera shot is appended only while fewer than nine paths are held; results for
	          // requests 2 and 4 are accepted but ignored.
	          PickedImages.paths.add(path);
	        }      
	  }
	  /**
		 * 扫描相册，自媒体库。
		 * @param filePath
		 * @param context
		 */
		public static void scanPhotos(String filePath, Context context){
			// Asks the media scanner to index the file so a new camera shot appears in the
			// gallery; failures are only logged.
			try {
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(new File(filePath));
				intent.setData(uri);
				context.sendBroadcast(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	  
	  /**
	   * Resets the shared PickedImages state and picFlag so the next onResume does not process the
	   * same image again.
	   */
	  private void clearData() {
		  picFlag=-1;
			if (PickedImages.bmp != null) {
				PickedImages.bmp.clear();
			}
			if (PickedImages.paths != null) {
				PickedImages.paths.clear();
			}
			PickedImages.max = 0;
			PickedImages.picking = true;
		}
	/**
	 * 检验数据合法性
	 */
	private boolean checkData() {
			// Each check applies only to a non-empty field, so blank email, ID card, phone or QQ
			// pass; the first failing field shows a toast and stops the save.
			if (etEmail.getText().toString().length()>0&&!CommonUtils.isEmail(etEmail.getText().toString().trim())) {
				Toast.makeText(this, "请输入正确的Email", Toast.LENGTH_SHORT).show();
				return false;
			}
			if (etIdCard.getText().toString().length()>0&&!CommonUtils.isIDCard(etIdCard.getText().toString().trim())) {
				Toast.makeText(this, "请输入正确的身份证", Toast.LENGTH_SHORT).show();
				return false;
			}
			if (etPhone.getText().toString().length()>0&&!CommonUtils.isMobile(etPhone.getText().toString().trim())) {
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				return false;
			}
			// QQ gets a length check only: "1234" is rejected, "12345" passes.
			if (etQQ.getText().toString().length()>0) {
			if (etQQ.getText().toString().length()<5) {
				Toast.makeText(this, "请输入正确的QQ号码", Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return true;
	}
	/**
	 * 设置数据
	 */
	private void setData(ModelResume model) {
		// Only addresses containing the text "http:" are loaded; any other value leaves the
		// default drawable, and an exception here is logged without stopping the rest of the fill.
		try {
			if (model.getNivPic().contains("http:")) {
				ivPhoto.setImageUrl(model.getNivPic(), MyApplication.mImageLoader);
			}
			if (model.getNivIdcard().contains("http:")) {
				ivIdCard.setImageUrl(model.getNivIdcard(), MyApplication.mImageLoader);
			}
			if (model.getNivDiploma().contains("http:")) {
				ivDiploma.setImageUrl(model.getNivDiploma(), MyApplication.mImageLoader);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		etName.setText(model.getTvName());
		tvBirthday.setText(model.getTvBirthday());
		tvBirthplace.setText(model.getTvBirthplace());
		etIdCard.setText(model.getTvIdcard());
		etPhone.setText(model.getTvPhone());
		etEmail.setText(model.getTvEmail());
		etQQ.setText(model.getTvQQ());
		// The ids are stored first so the lookups below can turn them into labels and a save
		// without re-picking sends them back unchanged.
		educationId=model.getTvEducation();
		workExperienceId=model.getTvWorkExperience();
		nationId=model.getTvEthnicId();
		
		/**
		 * 设置民族
		 */
		try {
			// Labels are resolved by matching ids against the shared common data; if nothing
			// matches or parsing fails, the TextView keeps its current text.
			LinkedList<ModelCommonIdAndTitle> mNationList=JsonParseUtil.nationJsonParse(MyApplication.instance.getCommonData());
			for (ModelCommonIdAndTitle modelNation : mNationList) {
				if (modelNation.getId().equals(model.getTvEthnicId())) {
					 tvNation.setText(modelNation.getText());
					 break;
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		/**
		 * 设置学历
		 */
		LinkedList<ModelCommonIdAndTitle> mEducationList;
		// A parse failure falls back to an empty list, so the loop below simply finds no label.
		try {
			mEducationList=JsonParseUtil.educationJsonParse(MyApplication.instance.getCommonData());
		} catch (Exception e) {
			mEducationList=new LinkedList<ModelCommonIdAndTitle>();
			e.printStackTrace();
		}
		for (ModelCommonIdAndTitle modelEducation : mEducationList) {
			if (modelEducation.getId().equals(educationId)) {
				tvEducation.setText(modelEducation.getText());
				break;
			}
		}
		
		/**
		 * 设置工作经验
		 */
		LinkedList<ModelCommonIdAndTitle> mWorkExperienceList;
		try {
			mWorkExperienceList = JsonParseUtil.workExperienceTypeJsonParse(MyApplication.instance.getCommonData());
		} catch (Exception e) {
			mWorkExperienceList = new LinkedList<ModelCommonIdAndTitle>();
			e.printStackTrace();
		}
		for (ModelCommonIdAndTitle modelWorkExperience : mWorkExperienceList) {
			if (modelWorkExperience.getId().equals(workExperienceId)) {
				tvWorkExperience.setText(modelWorkExperience.getText());
				break;
			}
		}
		// 性别：0 男，1 女，其他为未填写
		if (model.getTvSex().contains("0")) {
			// The test uses contains, so a value such as "10" also selects male because it is
			// checked first.
			rbtnMale.setChecked(true);
		} else if(model.getTvSex().contains("1")){
			rbtnWoman.setChecked(true);
		} else {
			rbtnSexDefault.setChecked(true);
		}
	}
	/**
	 * Runs after returning from the camera or the album screen; a pending pick is turned into a
	 * shown bitmap and a saved file.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Called on every resume, including before any photo has been taken, when path is still
		// empty.
		scanPhotos(path,ResumeBaseInfosActivity.this);
		try {
			if (picFlag!=-1) {
				// Reads the entry at index PickedImages.max, which clearData resets to 0; with no
				// image picked this get throws, and the catch below resets the state.
				String path = PickedImages.paths.get(PickedImages.max);
				System.out.println(path);
				// The resized bitmap is both shown and saved, so the uploaded file is the reduced
				// image, not the original shot.
				Bitmap bm = PickedImages.revitionImageSize(path);
				PickedImages.bmp.add(bm);
				final String newPath;
				switch (picFlag) {
				case 0:
					newPath=pathPicLogo;
					ivPhoto.setImageBitmap(bm);
					break;
				case 1:
					newPath=pathPicIdcard;
					ivIdCard.setImageBitmap(bm);
					break;
				case 2:
					newPath=pathPicBiye;
					ivDiploma.setImageBitmap(bm);
					break;
				default:
					newPath="";
					break;
				}
				
				// The slot key doubles as the saved file name, so the upload path is SDPATH + key
				// + ".JPEG", for example SDPATH + "picIdcard" + ".JPEG" for the ID card.
				String	fileName = newPath;
				FileUtils.saveBitmap(bm, "" + fileName);
				final String tempPath=fileName;
				// The path is recorded 200 ms later on a timer thread and the timer then cancels
				// itself; until it fires, upload would not see this slot.
				Timer timer=new Timer();
				timer.schedule(new TimerTask() {  
				    public void run() {  
					    tempFileMap.put(tempPath, FileUtils.SDPATH + tempPath + ".JPEG");
					    timer.cancel();
				    }  
		        }, 200);
				
				// Clearing here sets picFlag back to -1, so later resumes skip this block until a
				// new image tap.
				this.clearData();//处理完后清空数据，防止重复加载
			}
		} catch (Exception e) {
			// Also resets the state when no image was picked, so a cancelled pick does not leave
			// picFlag set.
			this.clearData();//没有选到图片（取消了拍照或相册）
			e.printStackTrace();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Forgets the recorded file paths; the saved files themselves are left on storage.
		tempFileMap.clear();
	}
	
	/**
	 * 向服务器发送请求，简历预览
	 */
	private void NetRequestResumePreview() {
		// Uses the application-wide Volley queue; the reply is delivered to mHandler as what 67,
		// which calls setData.
		VolleyNetRequest netRequest = new VolleyNetRequest();
		RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
		try {
			String url="https://jobs.example/app.php/app_userinfo/getuserinfo?";
			Uri.Builder builder = Uri.parse(url).buildUpon();
		    builder.appendQueryParameter("userid",MyApplication.instance.getUserResumeId());
		    // TAG is passed along with the request, and build errors are only logged, leaving the
		    // form with its defaults.
		    netRequest.makeHttpRequest(builder.toString(), 67, mHandler,TAG, mVolleyQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/* 
	 * 需要点击的界面
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Image taps only record which slot is being replaced before opening the chooser; the
		// chosen image is applied in onResume.
		switch (v.getId()) {
		case R.id.iv_common_back:// 返回
			this.finish();
			break;
		case R.id.iv_resume_base_info_photo:
			picFlag=0;
			this.showImageSelect();
			break;
		case R.id.iv_resume_base_info_idcard:
			picFlag=1;
			this.showImageSelect();
			break;
		case R.id.iv_resume_base_info_diploma:
			picFlag=2;
			this.showImageSelect();
			break;
		// Each picker gets a freshly parsed list from common data and replies through mHandler
		// with its flag; a parse error just logs and opens no dialog.
		case R.id.tv_resume_base_info_education://选择学历
			try {
				SimpleDialog.showListViewSimpleDialog(this, mHandler,JsonParseUtil.educationJsonParse(MyApplication.instance.getCommonData()) , educationFlag);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.tv_resume_base_info_work_experience://选择工作经验
			try {
				SimpleDialog.showListViewSimpleDialog(this, mHandler, JsonParseUtil.workExperienceTypeJsonParse(MyApplication.instance.getCommonData()), workExperienceFlag);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.tv_resume_base_info_nation://选择民族
			try {
				SimpleDialog.showListViewSimpleDialog(this, mHandler,JsonParseUtil.nationJsonParse(MyApplication.instance.getCommonData()) , nationFlag);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.tv_resume_base_info_birthplace://选择籍贯 
			try {
				SimpleDialog.showListViewSimpleDialog(this, mHandler, JsonParseUtil.birthplaceJsonParse(MyApplication.instance.getCommonData()), birthplaceFlag);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.rlayout_resume_base_info_birthday://选择生日
		case R.id.tv_resume_base_info_birthday://选择生日
			showBirthday();
			break;
		
		case R.id.btn_resume_base_info_save://修改后的数据保存
			/**
			 * 检验数据准确性
			 */
			if (checkData()) {
				// Upload is started before the loading dialog is shown; the handler's 100 and -100
				// cases close the dialog, and the timer closes it after 4000 ms if no reply has
				// done so.
				if (CommonUtils.isNetWorkConnected(this)) {
					this.upload();
					SimpleDialog.showLoadingHintDialog(this);
					// The timer cancels itself after its single run, so each save leaves no
					// repeating task.
					Timer timer=new Timer();
					timer.schedule(new TimerTask() {  
					    public void run() {  
					    	SimpleDialog.cancelLoadingHintDialog();
					    	timer.cancel();
					    }  
			          }, 4000);//4秒后取消弹出框 
				} else {
					Toast.makeText(this, "当前无网络", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}
}
