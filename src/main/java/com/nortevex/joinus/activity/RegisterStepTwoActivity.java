/*
 * Runs the second registration screen, which takes the phone number from the previous screen,
 * requests an SMS code, checks it, and then creates the account. Network calls go through
 * VolleyNetRequest, and every result returns to mHandler, which branches on msg.what. The calls
 * must run in order: a successful send stores smsId, the code check sends that id back, and only a
 * successful check starts the register request. The fields flagSendSms, flagSecurityCode,
 * stopFlag, count, dlg and animationDrawable are shared between the click handler, the network
 * handler and a background countdown thread.
 */
package com.nortevex.joinus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nortevex.joinus.Constant;
import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.R;
import com.nortevex.joinus.net.VolleyNetRequest;
import com.nortevex.joinus.util.CommonUtils;
import com.nortevex.joinus.util.MD5Tool;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class RegisterStepTwoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;

    private TextView tvProtocol;//协议
    private Button btnSendYzm;
    private ImageView ivPwdShow;//显示
    private EditText etYZM;
    private EditText etPassword;
    private TextView tvYzmHint;
    private Button btnRegister;

    /**
     * Created by showWaitProgress and dismissed by mHandler once the check or register request
     * finishes, so the register flow must call showWaitProgress before the requests that end in
     * those cases.
     */
    private AlertDialog dlg;
    private AnimationDrawable animationDrawable;
    /**
     * Register clicks are refused until this is true, and it is set only when a send succeeds on
     * this screen.
     */
    private boolean flagSendSms = false;//判断是否发送过验证码
    /**
     * Set to false when a send request goes out and back to true by a Timer 3000 ms later, so fast
     * repeated taps start at most one request.
     */
    private boolean flagSecurityCode = true;//限制3秒内只能请求一次验证码


    /**
     * Read by the countdown thread once per second, so the thread stops within about one tick
     * after the activity is destroyed.
     */
    private boolean stopFlag = false;// 控制线程时间停止循环。true 停止循环，false 继续循环
    private String cellphone;
    /**
     * Filled from msg.arg1 when the SMS send succeeds. It stays null until then, but the register
     * button only reaches the check request after that point.
     */
    private String smsId;//发送验证码接口返回的标识
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step_two);
        // Registering in the shared list lets a successful registration finish this screen
        // together with the earlier ones.
        MyApplication.activityList.add(this);
        initView();
        initData();
    }

    private void initView() {
        etYZM=(EditText)findViewById(R.id.et_auth_code);
        etPassword=(EditText)findViewById(R.id.et_password);
        tvProtocol=(TextView)findViewById(R.id.tv_protocol);
        tvYzmHint=(TextView)findViewById(R.id.tv_register_send_hint);
        ivBack=(ImageView)findViewById(R.id.iv_common_back);
        ivPwdShow=(ImageView)findViewById(R.id.iv_custom_keyboard);
        btnSendYzm=(Button)findViewById(R.id.btn_again_get_auth_code);
        btnRegister=(Button)findViewById(R.id.btn_register);

        tvProtocol.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivPwdShow.setOnClickListener(this);
        btnSendYzm.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    private void initData() {
        // May be null if the caller put no "cellphone" extra, and it is then sent as the phone
        // parameter as it is.
        cellphone=getIntent().getStringExtra("cellphone");//获取上一个页面传送过来的手机号码
        btnSendYzm.setText("获取验证码");

    }
    //----------显示等待状态进度条----------
    private void showWaitProgress(String s) {
        // The dialog is shown before its window content is replaced, because getWindow() has its
        // decor only after show(). The default dialog layout is then swapped for the custom wait
        // layout.
        dlg = new AlertDialog.Builder(this).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dlg_login_wait);

        ImageView ivProgress = (ImageView) window.findViewById(R.id.iv_dlg_login_wait_animation);
        ivProgress.setBackgroundResource(R.anim.login_wait_animation);
        // Kept in a field so the handler can stop the animation when it dismisses the dialog.
        animationDrawable = (AnimationDrawable) ivProgress.getBackground();
        animationDrawable.start();

        TextView tvText = (TextView) window.findViewById(R.id.tv_dlg_login_wait_textview);
        tvText.setText(s);
    }
    //----------验证输入框数据----------
    private boolean checkData() {
        boolean flag=false;
        // Checks run in order and only the first failure shows a toast. A code of "123" stops
        // here, while "1234" with the password "abc" fails the next check.
        if(etYZM.getText().toString().length()<4){
            Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
        }else if(etPassword.getText().toString().length()<6){
            Toast.makeText(this, "密码长度不能少于6位", Toast.LENGTH_SHORT).show();
        }else{
            flag=true;
        }
        return flag;
    }

    //------------获取短信验证码接口----------
    private void NetRequestGetSms() {

        VolleyNetRequest NetRequest = new VolleyNetRequest();
        RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
        try {
            String url = "https://jobsite.example/app.php/app/sendsms?";
            String TAG = "RegistserActivity";
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            // Builds a URL of the form ...sendsms?phone=<number>&type=1. Uri.Builder encodes each
            // value.
            builder.appendQueryParameter("phone",cellphone);//注册手机号码
            builder.appendQueryParameter("type","1");
            NetRequest.makeHttpRequest(builder.toString(), Constant.FLAG_SEND_SMS, mHandler,TAG, mVolleyQueue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //------------验证验证码接口----------
    private void NetRequestCheckSms() {
        VolleyNetRequest NetRequest = new VolleyNetRequest();
        RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
        try {
            String url = "https://jobsite.example/app.php/app/checksms?";
            String TAG = "RegistserActivity";
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("code",etYZM.getText().toString());//验证码
            builder.appendQueryParameter("type","1");
            // Concatenating with "" turns a null smsId into the text "null" and does not throw.
            builder.appendQueryParameter("id",smsId+"");
            NetRequest.makeHttpRequest(builder.toString(), Constant.FLAG_CHECK_SMS, mHandler,TAG, mVolleyQueue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //------------注册接口----------
    private void NetRequestRegister() {
        VolleyNetRequest NetRequest = new VolleyNetRequest();
        RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;

        try {
            String url = "https://jobsite.example/app.php/app/newuser?";
            String TAG = "RegistserActivity";
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();

            builder.appendQueryParameter("phone", cellphone);
            // Only the MD5 digest of the password is sent, and the same digest is stored locally
            // after success.
            builder.appendQueryParameter("password",MD5Tool.md5(etPassword.getText().toString()));
            NetRequest.makeHttpRequest(builder.toString(), Constant.FLAG_REGISTER, mHandler, TAG, mVolleyQueue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each case matches a flag passed to makeHttpRequest or a failure flag from
            // VolleyNetRequest. The arg1 and obj meanings used below come from that class.
            switch (msg.what) {
                case Constant.FLAG_ACCOUNT_FORBIDDEN:
                    // Clears every stored credential field, so no account stays signed in locally.
                    MyApplication.instance.setUserPassword("");
                    MyApplication.instance.setUserCellphone("");
                    MyApplication.instance.setAccountId("");
                    MyApplication.instance.setUserResumeId("");
                    MyApplication.instance.setUserAvatar("");
                    Toast.makeText(RegisterStepTwoActivity.this, "该账号已被禁用", Toast.LENGTH_SHORT).show();
                    break;
                case Constant.FLAG_SEND_SMS:
                    flagSendSms = true;  //已请求发送验证码标识置为true
                    smsId =msg.arg1+"";
                    tvYzmHint.setText("短信验证码已发往" + cellphone + ",请稍等！");
                    // Starts the countdown that relabels the send button. The click handler
                    // accepts a new send only while the label contains the original text, so this
                    // also blocks resends.
                    new Thread(mRunnable).start();
                    break;
                case Constant.FLAG_SEND_SMS_FAIL:
                    // An arg1 of -2 means the number is taken, and any other failure value is
                    // shown as the daily limit.
                    if(msg.arg1==-2){
                        Toast.makeText(RegisterStepTwoActivity.this, "该手机号已被注册", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(RegisterStepTwoActivity.this, "您今天验证码获取次数已达上限", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case Constant.FLAG_CHECK_SMS:
                    // The dialog from the register click stays up here because the register
                    // request follows at once. It is dismissed in the register cases.
                    NetRequestRegister();
                    break;
                case Constant.FLAG_REGISTER:
                    animationDrawable.stop();
                    dlg.dismiss();
                    Map<String, String> map = new HashMap<>();
                    // The result is expected to be a string map with "id" and "userid" keys,
                    // stored as the account id and resume id.
                    map = (Map<String, String>)msg.obj;
                    String id=map.get("id");
                    String userid=map.get("userid");
                    MyApplication.instance.setUserCellphone(cellphone);
                    MyApplication.instance.setAccountId(id);
                    MyApplication.instance.setUserResumeId(userid);
                    MyApplication.instance.setUserPassword(MD5Tool.md5(etPassword.getText().toString()));
                    // If the job details screen is still alive, every listed activity is finished,
                    // including this one because onCreate added it. Otherwise MainActivity is
                    // started on top and this screen is left open.
                    if(JobDetailsInfoActivity.activity!=null&&!JobDetailsInfoActivity.activity.isFinishing()){
                        for(Activity activity:MyApplication.activityList){
                            activity.finish();//关闭所有已打开的界面
                        }
                        JobDetailsInfoActivity.activity=null;//清空职位详情页引用
                        finish();
                    }else{
                        Intent intent=new Intent();
                        intent.setClass(RegisterStepTwoActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                    Toast.makeText(RegisterStepTwoActivity.this, "注册成功！", Toast.LENGTH_SHORT).show();
                    break;
                case Constant.FLAG_REGISTER_FAIL:
                    animationDrawable.stop();
                    dlg.dismiss();
                    // Other arg1 values only close the dialog and show no message.
                    if (msg.arg1 == 0) {
                        Toast.makeText(RegisterStepTwoActivity.this, "验证码输入错误", Toast.LENGTH_SHORT).show();
                    } else if (msg.arg1 == -1) {
                        Toast.makeText(RegisterStepTwoActivity.this, "该手机号已经存在", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case Constant.FLAG_CHECK_SMS_FAIL:
                    // The dialog is closed only for arg1 values 0 and -1.
                    if (msg.arg1 == 0) {
                        animationDrawable.stop();
                        dlg.dismiss();
                        Toast.makeText(RegisterStepTwoActivity.this, "验证码输入错误", Toast.LENGTH_SHORT).show();
                    } else if (msg.arg1 == -1) {
                        animationDrawable.stop();
                        dlg.dismiss();
                        Toast.makeText(RegisterStepTwoActivity.this, "网络故障,请再次尝试", Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }
    };

    //------------------------线程计时器--------------------------
    private int count;
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace: 62 passes the first check and drops to 61, and after a one-second sleep the
            // label shows 61. The loop continues until the decrement leaves 0. The label then
            // reverts to the original text and the count==0 break ends the loop after about 61
            // seconds.
            count = 62;
            while (true) {
                if (count-- < 0) {
                    break;
                }
                // On destroy the label is reset first, so a thread that exits early does not leave
                // a countdown label behind.
                if(stopFlag){//页面销毁时，结束循环
                   runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           btnSendYzm.setText("获取验证码");
                       }
                   });
                    return;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A count below 1 restores the exact text that the send-button click
                        // checks for, which enables sending again.
                        if (count < 1) {
                            btnSendYzm.setText("获取验证码");
                        } else {
                            btnSendYzm.setText(count+"秒以后\n重新获取");
                        }
                    }
                });
                if(count==0){
                    break;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only signals the countdown thread. A send or register result that arrives later still
        // goes to mHandler.
        stopFlag=true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_back://返回事件
                finish();
                break;
            case R.id.iv_password_clear:
                etPassword.setText("");
                break;
            case R.id.btn_again_get_auth_code:
                // The network check runs before the label check, so going offline shows a toast
                // even during a countdown.
                if(!CommonUtils.isNetWorkConnected(this)){
                    Toast.makeText(this,"网络故障,请检查网络设置!",Toast.LENGTH_SHORT).show();
                }else{
                    // Taps during a countdown are ignored because the label then reads "<n>秒以后
                    // 重新获取".
                    if (btnSendYzm.getText().toString().contains("获取验证码")) {
                        if(flagSecurityCode){
                            flagSecurityCode=false;
                            NetRequestGetSms();
                        }
                        // A new Timer is scheduled on every accepted tap, whether or not a request
                        // was actually sent. Each timer cancels itself after it sets the flag back
                        // to true.
                        Timer timer = new Timer();
                        TimerTask task = new TimerTask() {

                            @Override
                            public void run() {
                                flagSecurityCode=true;
                                timer.cancel();
                            }
                        };
                        timer.schedule(task,3000);
                    }
                }
                break;
            case R.id.iv_custom_keyboard:
                // With an empty field nothing changes. Otherwise each tap switches between the two
                // input types and swaps the eye icon.
                if(etPassword.getText().toString().length()!=0){
                    if (etPassword.getInputType() == 0x90) {
                        etPassword.setInputType(0x81);
                        ivPwdShow.setImageResource(R.drawable.iv_custom_keyboard);
                    }else{
                        etPassword.setInputType(0x90);
                        ivPwdShow.setImageResource(R.drawable.iv_custom_keyboard_invisibility);
                    }
                }
                break;
            case R.id.btn_register: //手机注册按钮
                // Three gates must pass in order: valid input, a successful earlier send, and a
                // connection. Only then is the code checked, and register follows from the
                // handler.
                if (checkData()) {
                    if(flagSendSms){
                        if(CommonUtils.isNetWorkConnected(this)){
                            showWaitProgress("注册中");
                            NetRequestCheckSms();
                        }else{
                            Toast.makeText(this,"网络断开,请检查网络设置",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(this,"验证码错误",Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.tv_protocol://协议
                // Opens the agreement screen and passes the page address in the "url" extra.
                Intent intent=new Intent();
                intent.setClass(this,JSDProtocolActivity.class);
                intent.putExtra("url","http://jobsite.example/app.php/app/jsdxieyi");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
