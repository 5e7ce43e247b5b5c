/*
 * Third-party sign-in screen. A tap sends that platform's profile and the current session cookie
 * to the server on a background thread, then returns to the main thread to store the answer. If
 * the stored answer parses into a user, the app is marked logged in and the screen finishes with
 * result 1; otherwise a toast reports the failure.
 */
package com.bramero.activity.umeng;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.bramero.datahelper.DataStorer;
import com.bramero.datahelper.UrlContants;
import com.selbebex.http.HttpHelper;
import com.selbebex.utils.SPUtil;

import im.naodong.gaonengfun.R;
import standin.signin.SocialSignIn;

/**
 * 第三方登录页：每个平台一个按钮（按钮的 tag 是平台名），平台资料提交到服务器后保存返回的用户，结果码 1。
 */
public class AuthActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth);
		findViewById(R.id.btn_auth_qq).setOnClickListener(this);
		findViewById(R.id.btn_auth_sina).setOnClickListener(this);
		findViewById(R.id.btn_auth_renren).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final String platName = (String) v.getTag();
		new Thread() {
			@Override
			public void run() {
				String result = HttpHelper.postCount2Server(AuthActivity.this, UrlContants.getOpenCallback(),
						platName, SocialSignIn.getProfile(platName), DataStorer.getInstance().getCookie());
				// Drops the last "!" and everything after it; if the answer has no "!",
				// substring(0, -1) throws.
				final String user = result.substring(0, result.lastIndexOf("!"));
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onLogin(user);
					}
				});
			}
		}.start();
	}

	private void onLogin(String user) {
		DataStorer.getInstance().setUserInfo(user);
		// setUserInfo stores whatever came back, so success is judged by reading it back: null
		// means there is no parsable body.
		if (DataStorer.getInstance().getUserInfo() == null) {
			Toast.makeText(this, R.string.auth_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		SPUtil.putUserInfo(this, "islogin", "true");
		setResult(1);
		finish();
	}
}
