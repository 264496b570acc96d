/*
 * Declares an activity that adds nothing to WXCallbackActivity and inherits all of its callback
 * handling.
 */
package com.nortevex.joinus.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
