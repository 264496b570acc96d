/*
 * Lets the user type a comment and hands it back to the calling activity: submit with text sets
 * the result code Constant.DETAILS_COMMENT with the text in the extra comment and closes, while
 * cancel closes without setting a result.
 */
package com.nortevex.joinus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.nortevex.joinus.Constant;
import com.nortevex.joinus.R;

@SuppressLint("HandlerLeak")
public class JobDetailsCommentActivity extends BaseActivity implements View.OnClickListener {
	private EditText etComment;
	private Button btnCancel;
	private Button btnubmit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_simple_job_details_comment);
		initView();
	}
	private void initView(){
		etComment = (EditText) findViewById(R.id.et_job_details_comment_content);
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnubmit = (Button) findViewById(R.id.btn_submit);
		btnCancel.setOnClickListener(this);
		btnubmit.setOnClickListener(this);
	}

	@Override
    protected void onResume() {
        super.onResume();
    }
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_cancel:
				finish();
				break;
			case R.id.btn_submit:
				// Empty text keeps the screen open with a prompt; text made only of spaces still
				// counts as a comment.
				if (etComment.getText().toString().length() == 0)
					Toast.makeText(JobDetailsCommentActivity.this, "请说点什么吧！", Toast.LENGTH_SHORT).show();
				else {
					Intent intent = new Intent();
					intent.putExtra("comment", etComment.getText().toString());
					// The constant is passed as the result code, so the caller has to match it in
					// its result callback.
					setResult(Constant.DETAILS_COMMENT, intent);
					finish();
				}
				break;
		}
	}

}
