/*
 * Shows a date picker in its own activity and, for one known caller, returns the picked date. The
 * caller names itself in the "activity" extra. Cancel, or submit from any other caller, finishes
 * without setting a result.
 */
package com.nortevex.joinus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.nortevex.joinus.R;

public class DialogBirthdayActivity extends Activity{

	private String activityFrom;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alertdialog_birthday);
		
		activityFrom = getIntent().getStringExtra("activity");
		
		initDialog();
	}

	private void initDialog() {
		final DatePicker datePicker = (DatePicker) findViewById(R.id.dp_datepicker);
		// Keeps the screen awake while the picker is showing.
		datePicker.setKeepScreenOn(true);
		
		TextView tvCancel = (TextView) findViewById(R.id.tv_dlg_birthday_cancel);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogBirthdayActivity.this.finish();
			}
		});
		
		TextView tvSubmit = (TextView) findViewById(R.id.tv_dlg_birthday_submit);
		tvSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (activityFrom.equals("ResumeBaseInfosActivity")) {
					StringBuffer sb = new StringBuffer();
					// DatePicker months count from zero, hence the +1; picking 5 March 1995 gives
					// getMonth() 2 and the string "1995-3-5", with no zero padding.
					sb.append(String.valueOf(datePicker.getYear())).append("-")
					  .append(String.valueOf(datePicker.getMonth()+1)).append("-")
					  .append(String.valueOf(datePicker.getDayOfMonth()));
					Intent intent = new Intent();
					intent.putExtra("birthday", sb.toString().trim());
					setResult(RESULT_OK, intent);
				}
				DialogBirthdayActivity.this.finish();
			}
		});
	}
	
}
