/*
 * Shows a web chat page in a WebView with JavaScript enabled. An ExchangeDataObj is exposed to the
 * page under the name "exchangeDataObj", and that object reaches the status TextView through
 * getInfoTextView.
 */
package com.nortevex.joinus.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortevex.joinus.Constant;
import com.nortevex.joinus.R;
import com.nortevex.joinus.model.ExchangeDataObj;

/**
 * 在线客服：网页对话，页面通过 ExchangeDataObj 回报对话状态
 */
public class CustomerServiceHotlineActivity extends BaseActivity {

	private ImageView ivBack;
	private TextView tvState;
	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_service_hotline_);
		ivBack = (ImageView) findViewById(R.id.iv_common_back);
		tvState = (TextView) findViewById(R.id.tv_customer_service_hotline_state);
		webView = (WebView) findViewById(R.id.wv_customer_service_hotline);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvState.setText("对话状态");

		WebSettings webSettings = webView.getSettings();
		// The page's script can only call the object added below while JavaScript is on.
		webSettings.setJavaScriptEnabled(true);
		// ExchangeDataObj 构造时取 getInfoTextView()，所以要在 tvState 取到之后创建
		webView.addJavascriptInterface(new ExchangeDataObj(this), "exchangeDataObj");
		// 链接在本页内打开
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL in the same view and returning true keeps every followed link
				// inside this WebView instead of handing it to a browser.
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(Constant.URL_LIVE800);
	}

	/**
	 * 显示对话状态的文字，供 ExchangeDataObj 使用
	 */
	public TextView getInfoTextView() {
		return tvState;
	}
}
