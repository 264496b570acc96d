package com.nortevex.joinus.activity;

import android.app.Activity;

/**
 * 所有页面的基类（普通 Activity）。
 * 不加入 MyApplication.activityList：那个列表只放登录、注册、找回密码页面，由它们自己加入。
 */
public class BaseActivity extends Activity {

}
