/*
 * Receives status callbacks from a web page's script and shows them in an Android activity. Each
 * @JavascriptInterface method turns its string argument into a labelled message and passes it to
 * alertInfo. alertInfo appends that message to the activity's info text view. The view is fetched
 * once in the constructor and then shared by every callback.
 */
package com.nortevex.joinus.model;

import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.nortevex.joinus.activity.CustomerServiceHotlineActivity;

public class ExchangeDataObj {
	
	CustomerServiceHotlineActivity activity;
	TextView tv = null;
	/**
	 * Needs an activity whose info text view already exists, because the reference is taken here
	 * and never refreshed.
	 */
	public ExchangeDataObj(CustomerServiceHotlineActivity ctx){
		
		this.activity = ctx;
		this.tv = activity.getInfoTextView();
	}
    /**
     * 该方法信息顾问咨询状态发生改变时会被调用，状态值定义：
     * 0--- 坐席状态为离席，没有客服在线
     * 1--- 坐席状态为在席，目前有客服在线
     */
    @JavascriptInterface
    public void changeChatStatus(String sta) {
    	
    	alertInfo("对话状态改变：" + sta);
    }

    /**
     * 该方法在有新消息到时会被调用
     */
    @JavascriptInterface
    public void newMsg(String sta) {
    	
    	alertInfo("客服新消息");
    }

    /**
     * 该方法在对话结束或坐席离席时会被调用
     * 1 对话正常结束调用
     * 2 有新的客户端页面打开调用
     * 3 坐席离席
     */
    @JavascriptInterface
    public void closeChat(String sta) {
    	
    	alertInfo("关闭对话：" + sta);

    }

    /**
     * 该方法音频播放开关时会被调用
     * 0--- 音频播放功能关闭
     * 1--- 音频播放功能开启
     */
    @JavascriptInterface
    public void switchSoundTip(String sta) {
    	
    	alertInfo("访客开关提示音：" + sta);
    	
    }
    
    /**
     * 当坐席邀请客户进行评估时，
     * 客户点评操作结束后调用的方法
     * 0--- 文本形式评估
     * 1--- 星形图形形式评估
     */
    @JavascriptInterface
    public void changeEvalStatus(String sta) {
    	
    	alertInfo("访客进行的评估：" + sta);

    }
 
    /**
     * 评估形式为文本输入时，如果客户点评完成后点击返回
     * 0--- 立即返回
     * 1--- 长时间返回
     */
    @JavascriptInterface
    public void backPage(String sta) {
    	
    	alertInfo("评估后的返回操作：" + sta);

    }
    

	void alertInfo(final String msg){
		// 页面脚本在另一线程上调用这些方法，文字要回到界面线程去改
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Appends rather than replaces, joining with a single backslash: text "A" plus
				// message "B" becomes "A\B".
				tv.setText(tv.getText()+"\\"+msg);
				System.out.println(tv.getText());
				tv.refreshDrawableState();
			}
		});
	}
}
