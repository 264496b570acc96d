/*
 * Loads the address from the "url" extra into a WebView; the back icon finishes the screen.
 */
package com.nortevex.joinus.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.nortevex.joinus.R;

/**
 * 用户协议：显示 extra "url" 指向的网页
 */
public class JSDProtocolActivity extends BaseActivity {

	private ImageView ivBack;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jsd_protocol);
		ivBack = (ImageView) findViewById(R.id.iv_common_back);
		webView = (WebView) findViewById(R.id.wv_jsd_protocol_details);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A plain WebViewClient makes followed links open in this view rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
