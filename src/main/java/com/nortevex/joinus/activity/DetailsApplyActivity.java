/*
 * Collects a cellphone number and an ID card number and hands them back to the calling activity as
 * its result. The phone field is prefilled from the application's stored number. Submit either
 * rejects an invalid phone with a toast or returns both trimmed values and closes.
 */
package com.nortevex.joinus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nortevex.joinus.Constant;
import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.R;
import com.nortevex.joinus.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

//个人信息补充
@SuppressLint("HandlerLeak")
public class DetailsApplyActivity extends BaseActivity{

	private EditText etCellphone;
	private EditText etIdCard;
	private String tempIdCard;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_simple_edittext_button_hint);
		
		etCellphone = (EditText) findViewById(R.id.et_cellphone);
		etIdCard = (EditText) findViewById(R.id.et_IDCard);
		
		// Prefills only when the stored number has more than 10 characters, so an 11-digit mobile
		// number is shown while an empty or shorter value leaves the field blank.
		if (MyApplication.instance.getUserCellphone().length()>10) {
			etCellphone.setText(MyApplication.instance.getUserCellphone());
		}
		
		findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 33;
				Map<String, String> map = new HashMap<String, String>();
				map.put("cellphone", etCellphone.getText().toString());
				map.put("idcard", etIdCard.getText().toString());
				// Only the phone is validated; the ID card text is returned as typed, even when
				// empty.
				if (!CommonUtils.isMobile(etCellphone.getText().toString())) {
					Toast.makeText(DetailsApplyActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				}else {
					Intent intent = new Intent();
					intent.putExtra("cellphone", etCellphone.getText().toString().trim());
					intent.putExtra("idcard", etIdCard.getText().toString().trim());
					// The result code is Constant.DETAILS_APPLY rather than RESULT_OK, so the
					// caller must match that constant when it reads the extras.
					DetailsApplyActivity.this.setResult(Constant.DETAILS_APPLY, intent);
					finish();
				}
			}
		});
		
		
	}
	
	private Handler mHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			etIdCard.setText(tempIdCard);
		}
	}; 

	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
