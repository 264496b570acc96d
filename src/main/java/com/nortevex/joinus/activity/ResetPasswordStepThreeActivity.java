/*
 * Shows the last reset step: the back icon closes this screen, and the other button opens
 * LoginActivity without finishing this one.
 */
package com.nortevex.joinus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.R;

/**
 * 重置密码第三步
 */
public class ResetPasswordStepThreeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private Button btnBackLogin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_step_three);
        // Added to the shared list so that finishing every registered screen includes this one.
        MyApplication.activityList.add(this);

        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_common_back);
        btnBackLogin = (Button) findViewById(R.id.btn_back_login);
        ivBack.setOnClickListener(this);
        btnBackLogin.setOnClickListener(this);
    }

    private void initData() {
    }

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
            case R.id.btn_back_login:
                Intent intent = new Intent();
                // LoginActivity is started with a plain intent, and this screen stays in the
                // shared list.
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                break;
        }

    }

}
