/*
 * Runs the first step of a password reset: the user enters a phone number, asks for an SMS code
 * and submits it, and a passing check opens ResetPasswordStepTwoActivity with that number. onClick
 * validates input and calls NetRequestGetSms or NetRequestCheckSms. Each sends a request tagged
 * with a numeric code and mHandler, and mHandler switches on that code or its negation to show
 * toasts, start the countdown or move on. After a code is sent, mRunnable rewrites the send
 * button's label once a second on its own thread, and onClick ignores that button while the label
 * is a countdown. smsId from the send reply goes into the check request, and stopFlag set in
 * onDestroy ends the countdown early.
 */
package com.nortevex.joinus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.nortevex.joinus.util.CommonUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 重置密码页面
 */
@SuppressLint("HandlerLeak")
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText etCellphone, etYZM;
    private Button btnSendYzm, btnNext;
    private ImageView ivCellphoneClear, ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // Registers this screen in the shared activity list so a later step can finish every
        // registered screen at once.
        MyApplication.activityList.add(this);

        initView();
    }

    private void initView() {

        etCellphone = (EditText) findViewById(R.id.et_account);
        etYZM = (EditText) findViewById(R.id.et_auth_code);
        btnSendYzm = (Button) findViewById(R.id.btn_get_auth_code);
        btnNext = (Button) findViewById(R.id.btn_next);
        ivCellphoneClear = (ImageView) findViewById(R.id.iv_account_clear);
        ivBack = (ImageView) findViewById(R.id.iv_common_back);

        // The clear icon starts hidden because the field starts empty; the watcher below keeps it
        // in step with the text.
        ivCellphoneClear.setVisibility(View.INVISIBLE);

        // This label doubles as state: onClick only sends a code while the label contains this
        // text, so the countdown labels lock the button.
        btnSendYzm.setText("获取验证码");
        etCellphone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty number hides the clear icon and any character shows it.
                if (etCellphone.getText().toString().length() == 0) {
                    ivCellphoneClear.setVisibility(View.INVISIBLE);
                } else {
                    ivCellphoneClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ivBack.setOnClickListener(this);
        ivCellphoneClear.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnSendYzm.setOnClickListener(this);
    }

    
    /**
     * Sends the raw phone text with type 2; mHandler treats code 96 as a sent code and -96 as the
     * daily limit being reached.
     */
    private void NetRequestGetSms() {//获取短信验证码
        VolleyNetRequest NetRequest = new VolleyNetRequest();
        RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
        try {
            String RequestUrl = "https://jobs.example/app.php/app/sendsms?";
            String Tag = "ForgetPasswordActivity";
            Uri.Builder builder = Uri.parse(RequestUrl).buildUpon();
            builder.appendQueryParameter("phone", etCellphone.getText().toString());
            builder.appendQueryParameter("type", "2");// 2获取重置密码验证码
            String RequestUrlString = builder.toString();
            NetRequest.makeHttpRequest(RequestUrlString, 96, mHandler, Tag, mVolleyQueue);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private boolean flagSendSms = false;
    /**
     * Id taken from the send reply's arg1 and stored as text; the check request sends it back as
     * id, and before any send it is null, which smsId+"" turns into the text null.
     */
    private String smsId;
    /**
     * onClick clears this before sending and a Timer sets it back after 3 seconds, so repeated
     * taps within that window send nothing.
     */
    private boolean flagSecurityCode = true;//解决短期内频繁点击获取验证码问题
    
    /**
     * Sends the typed code, type 2 and smsId for checking; mHandler treats 98 as a match and -98
     * as a rejection.
     */
    private void NetRequestCheckSms() {//校验短信验证码
        VolleyNetRequest NetRequest = new VolleyNetRequest();
        RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
        try {
            String RequestUrl = "https://jobs.example/app.php/app/checksms?";
            String Tag = "ForgetPasswordActivity";
            Uri.Builder builder = Uri.parse(RequestUrl).buildUpon();
            builder.appendQueryParameter("code", etYZM.getText().toString());
            builder.appendQueryParameter("type", "2");// 2重置密码验证码
            builder.appendQueryParameter("id", smsId+"");// id
            String RequestUrlString = builder.toString();
            NetRequest.makeHttpRequest(RequestUrlString, 98, mHandler, Tag, mVolleyQueue);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Seconds left in the countdown; written by the countdown thread and read by the label updates
     * it posts to the UI thread.
     */
    private int count;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Runs on the main thread that created the handler, so it can show toasts and start
        // activities directly.
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 96:// 获取验证码
                    // A sent code: keep its id and start the countdown on a new thread.
                    flagSendSms = true;
                    smsId = msg.arg1+"";
                    new Thread(mRunnable).start();

                    break;
                case -96:
                    Toast.makeText(ResetPasswordActivity.this, "您今天验证码获取次数已达上限", Toast.LENGTH_SHORT).show();//当天发送短信次数已达上限
                    break;
                case 98:// 检测验证码

                    // The number is read from the field again here, so an edit after sending
                    // changes what step two receives.
                    Intent intent = new Intent();
                    intent.setClass(ResetPasswordActivity.this, ResetPasswordStepTwoActivity.class);
                    intent.putExtra("cellphone", etCellphone.getText().toString());
                    startActivity(intent);
                    break;
                case -98:// 验证码错误
                    // arg1 gives the cause: 0 for a wrong code, -1 for a network failure; any
                    // other value shows nothing.
                    if(msg.arg1 == 0){
                        Toast.makeText(ResetPasswordActivity.this, "验证码输入错误", Toast.LENGTH_SHORT).show();
                    }else if(msg.arg1 == -1){
                        Toast.makeText(ResetPasswordActivity.this, "网络故障,请再次尝试", Toast.LENGTH_SHORT).show();
                    }

                    break;

                case -10:// 该手机尚未注册
                    Toast.makeText(ResetPasswordActivity.this, "该手机尚未注册", Toast.LENGTH_SHORT).show();
                    break;
                case -11:// 该手机已被使用
                    Toast.makeText(ResetPasswordActivity.this, "该手机已被使用", Toast.LENGTH_SHORT).show();
                    break;
                 
                case -100:// 账号被禁止登录
                    // A disabled account clears the stored password, phone, account id, resume id
                    // and avatar before the toast.
                    MyApplication.instance.setUserPassword("");
                    MyApplication.instance.setUserCellphone("");
                    MyApplication.instance.setAccountId("");
                    MyApplication.instance.setUserResumeId("");
                    MyApplication.instance.setUserAvatar("");
                    Toast.makeText(ResetPasswordActivity.this, "该账号已被禁用", Toast.LENGTH_SHORT).show();
                    break;
            }

        };
    };
    
    /**
     * Set by onDestroy; the countdown thread checks it once per pass, so it stops within about a
     * second and resets the flag.
     */
    private boolean stopFlag = false;  //停止计时的标志
    private Runnable mRunnable = new Runnable() {
        public void run() {
            // Trace: the first pass takes 61 to 60 and shows 60, each later pass drops one after a
            // 1000 ms sleep, and the pass that reaches 1 restores the label and returns, so the
            // button counts 60 to 2 over 59 seconds.
            count = 61; //计时变量
            while (true) {
                if (count-- <= 0) { //当count减到0, 停止计时.
                    break;
                } else if (stopFlag) { //当计时没有完成activity被destroy了, 停止计时
                    stopFlag = false;                   
                    // 返回到Activity进行UI的更新
                    runOnUiThread(new Runnable() {
                        public void run() {
                            btnSendYzm.setText("获取验证码");                           
                        }
                    });
                    return;
                } else {
                    // 返回到Activity进行UI的更新
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The label uses count as it is when this runs on the UI thread; below
                            // 2 the send label comes back.
                            if(count<2){
                                btnSendYzm.setText("获取验证码");
                            }else{
                                btnSendYzm.setText(count+"秒以后\n重新获取");
                            }
                        }
                    });
                }
                
                // Returning here, after the restore was posted, ends the thread without a last
                // sleep.
                if(count==1){
                    return;
                }
                try {
                    Thread.sleep(1000); //暂停1000ms
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }               
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only flags the countdown; the running thread sees it on its next pass and exits.
        stopFlag = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.iv_account_clear:   
                etCellphone.setText("");
                break;
            case R.id.btn_get_auth_code:
                
                // Offline taps only show a toast and send nothing.
                if(!CommonUtils.isNetWorkConnected(this)){
                    Toast.makeText(ResetPasswordActivity.this, "网络故障,请检查网络设置！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // During the countdown the label lacks this text, so taps are ignored until it is
                // restored.
                if(btnSendYzm.getText().toString().contains("获取验证码")){
                    if(CommonUtils.isMobile(etCellphone.getText().toString())){
                        if(flagSecurityCode){
                            flagSecurityCode = false;
                            NetRequestGetSms();
                        } 
                        // Each valid tap makes a new Timer that sets flagSecurityCode back after
                        // 3000 ms on the timer's own thread and then cancels itself.
                        Timer timer = new Timer();  
                        TimerTask task = new TimerTask () {     
                            @Override  
                            public void run () { 
                                flagSecurityCode = true;
                                timer.cancel();
                            }      
                        };    
                        timer.schedule(task, 3000);

                    }else{
                        Toast.makeText(ResetPasswordActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.btn_next:
                // Next needs a valid number and a non-empty code; whether the code is right is
                // left to the server check.
                if(!CommonUtils.isMobile(etCellphone.getText().toString())){
                    Toast.makeText(ResetPasswordActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(etYZM.getText().toString().length() == 0){
                    Toast.makeText(ResetPasswordActivity.this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                NetRequestCheckSms();

                break;
        }
    }

}
