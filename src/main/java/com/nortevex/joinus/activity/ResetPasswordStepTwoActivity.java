/*
 * Runs the second reset step: it takes the phone number from the cellphone extra, checks the new
 * password's length and sends the number with the MD5 of the trimmed password. mHandler gets the
 * reply as code 95 or -95. On success it closes this screen and stores the same hash as the user's
 * password. Depending on activityName it then either finishes every activity in the shared list or
 * opens ResetPasswordStepThreeActivity. The eye icon switches the field between hidden and visible
 * password input.
 */
package com.nortevex.joinus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.R;
import com.nortevex.joinus.net.VolleyNetRequest;
import com.nortevex.joinus.util.MD5Tool;

/**重置密码第二步
 */
@SuppressLint("HandlerLeak")
public class ResetPasswordStepTwoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack, ivKeyBoard;
    private EditText etNewPassword;
    
    private String TAG = "ResetPasswordStepTwoActivity";
    
    private Button btnResetPassword;

    private String cellphone;
    
    /**
     * Only a value containing ChangePasswordActivity makes a successful reset finish all listed
     * screens instead of opening step three.
     */
    private String activityName="";//判断调用activity

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_step_two);
        MyApplication.activityList.add(this);

        initView();

        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {

        ivKeyBoard = (ImageView) findViewById(R.id.iv_custom_keyboard);
        ivBack = (ImageView) findViewById(R.id.iv_common_back);
        etNewPassword = (EditText) findViewById(R.id.et_new_password);
        btnResetPassword = (Button) findViewById(R.id.btn_set_new_passwrod);
        ivBack.setOnClickListener(this);
        ivKeyBoard.setOnClickListener(this);
        btnResetPassword.setOnClickListener(this);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Set by ResetPasswordActivity from its phone field once the code check passes.
        cellphone = this.getIntent().getStringExtra("cellphone");
    }

  
    private void NetRequestResetPassword() {
        VolleyNetRequest NetRequest = new VolleyNetRequest();
        RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
        try {
            String RequestUrl = "https://jobs.example/app.php/app/forget?";
            Uri.Builder builder = Uri.parse(RequestUrl).buildUpon();
            builder.appendQueryParameter("phone",cellphone);
            // Trims before hashing, so leading or trailing spaces never reach the server, while
            // the length check in onClick counts them.
            builder.appendQueryParameter("password", MD5Tool.md5(etNewPassword.getText().toString().trim()));
            String RequestUrlString = builder.toString();
            NetRequest.makeHttpRequest(RequestUrlString, 95, mHandler, TAG, mVolleyQueue);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 95:// 重置密码
                    // finish() only ends the activity after this method returns, so the toast and
                    // the field read below still work.
                    finish();
                    Toast.makeText(ResetPasswordStepTwoActivity.this, "重置密码成功", Toast.LENGTH_SHORT).show();
                    // Stores the same trimmed MD5 hash that was sent, read again from the field.
                    MyApplication.instance.setUserPassword(MD5Tool.md5(etNewPassword.getText().toString().trim()));
                    if(activityName.contains("ChangePasswordActivity")){
                        // Finishes each screen in the shared list, this one and the first reset
                        // step among them.
                        for(int i=0;i<MyApplication.activityList.size();i++){
                            MyApplication.activityList.get(i).finish();
                        }
                    }else{
                        Intent intent = new Intent();
                        intent.setClass(ResetPasswordStepTwoActivity.this, ResetPasswordStepThreeActivity.class);
                        startActivity(intent);
                    }
                    

                    break;
                case -95:// 重置密码失败
                    Toast.makeText(ResetPasswordStepTwoActivity.this, "重置密码失败,请重新尝试", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.iv_custom_keyboard:
                // An empty field leaves the visibility and the icon unchanged.
                if (etNewPassword.getText().toString().length() != 0) {
                    // Visible mode is set as the bare variation with no class, so this equality is
                    // how the current mode is told apart.
                    if (etNewPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                        etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        ivKeyBoard.setImageResource(R.drawable.iv_custom_keyboard);
                    } else {
                        etNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        ivKeyBoard.setImageResource(R.drawable.iv_custom_keyboard_invisibility);
                    }
                }
                break;
            case R.id.btn_set_new_passwrod:
                // Bounds are inclusive: 6 to 16 characters pass, so 5 is refused and 16 is sent.
                if (etNewPassword.getText().toString().length() < 6) {
                    Toast.makeText(ResetPasswordStepTwoActivity.this, "密码长度不能少于6位", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etNewPassword.getText().toString().length() > 16) {
                    Toast.makeText(ResetPasswordStepTwoActivity.this, "密码长度不能多于16位", Toast.LENGTH_SHORT).show();
                    return;
                }
                NetRequestResetPassword();
                break;
        }

    }

}
