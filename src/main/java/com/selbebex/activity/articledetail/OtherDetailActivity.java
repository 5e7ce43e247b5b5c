/*
 * Web page screen whose URL and title come from two hooks that subclasses can override, changing
 * the source without touching the set-up. JavaScript is enabled, and a plain WebViewClient keeps
 * link loads inside the view.
 */
package com.selbebex.activity.articledetail;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import im.naodong.gaonengfun.R;

/**
 * 网页详情页：在 WebView 中打开 extra "url"（视频等）。
 */
public class OtherDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		((TextView) findViewById(R.id.tv_web_title)).setText(getPageTitle());
		WebView webView = (WebView) findViewById(R.id.wv_web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getPageUrl());
	}

	protected String getPageUrl() {
		return getIntent().getStringExtra("url");
	}

	protected String getPageTitle() {
		// No title by default; subclasses supply one.
		return null;
	}
}
