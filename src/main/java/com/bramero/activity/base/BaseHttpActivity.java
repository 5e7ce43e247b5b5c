/*
 * Fixes the start-up order of server-backed screens and sends all their HTTP answers through one
 * listener. onCreate sets the layout before initView and initData run, so views already exist in
 * both. Each request carries a code chosen by the caller, and that code comes back unchanged with
 * its answer.
 */
package com.bramero.activity.base;

import android.app.Activity;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.selbebex.http.XHttpUtils;

/**
 * Base of screens that talk to the server: builds the layout, then initView and initData; answers
 * of onHttpGet/onHttpPost come back on the main thread with their code.
 */
public abstract class BaseHttpActivity extends Activity {

	/**
	 * One listener serves every request of the screen and only forwards, so a hook receives the
	 * same code that was given to onHttpGet or onHttpPost.
	 */
	private final XHttpUtils.HttpConnURLListener mListener = new XHttpUtils.HttpConnURLListener() {
		@Override
		public void onSucess(ResponseInfo<String> responseInfo, int resultCode) {
			onHttpSuccess(responseInfo.result, resultCode);
		}

		@Override
		public void onFailure(HttpException error, String msg, int resultCode) {
			onHttpFailure(error, msg, resultCode);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		initView();
		initData();
	}

	protected abstract void initView();

	protected abstract void initData();

	protected abstract boolean onHttpSuccess(String result, int resultcode);

	protected abstract boolean onHttpFailure(HttpException error, String msg, int resultcode);

	protected abstract int getLayoutId();

	protected void onHttpGet(String url, int resultcode) {
		// A GET sends no parameters, so anything the server needs must already be in url.
		XHttpUtils.send(HttpMethod.GET, url, null, mListener, resultcode);
	}

	protected void onHttpPost(String url, RequestParams params, int resultcode) {
		XHttpUtils.send(HttpMethod.POST, url, params, mListener, resultcode);
	}
}
