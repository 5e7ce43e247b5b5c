package com.selbebex;

import android.app.Application;
import android.net.Uri;

import com.selbebex.utils.ImageManager;
import com.selbebex.utils.SPUtil;

import im.naodong.gaonengfun.R;

import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * The application: holds the one HttpClient every request shares, so the session cookie that the
 * server sets at login rides on every later call, and the flags the screens keep between them.
 */
public class MyApplication extends Application {

	private static MyApplication mInstance;

	public static boolean currentPhoneHasInstalledWeChat = false;
	public static boolean currentPhoneHasInstalledQQZone = false;
	public static boolean currentPhoneHasInstalledQQBlog = false;
	public static boolean currentPhoneHasInstalledSina = false;
	public static boolean currentPhoneHasInstalledRenren = false;
	public static boolean currentPhoneHasInstalledQQ = false;

	/** The slider keeps the first tapped web slide until the page it opens is closed. */
	public static boolean set_url_flag = true;
	public static String guagua_url;
	public static String guagua_title;
	public static String method;
	public static String banner_img;

	private HttpClient mHttpClient;
	private final CookieStore mCookieStore = new BasicCookieStore();

	public static MyApplication getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		ImageManager.init(this);
	}

	public synchronized HttpClient getHttpClient() {
		if (mHttpClient == null) {
			// The session kept at sign-in (DataStorer.getCookie()'s "name=value; ...") rides on a new start too.
			String serverHost = Uri.parse(getString(R.string.server_url)).getHost();
			for (String pair : SPUtil.getUserInfo(this, SPUtil.COOKIE, "").split("; ")) {
				String[] nameValue = pair.split("=", 2);
				if (nameValue.length == 2) {
					BasicClientCookie cookie = new BasicClientCookie(nameValue[0], nameValue[1]);
					cookie.setDomain(serverHost);
					cookie.setPath("/");
					mCookieStore.addCookie(cookie);
				}
			}
			// Plain http only: the platform's old org.apache.http.conn.ssl classes shadow the ones
			// httpclient's SSL socket factory needs, so that factory cannot load.
			mHttpClient = HttpClients.custom()
					.setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder
							.<ConnectionSocketFactory> create()
							.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
					.setDefaultCookieStore(mCookieStore).build();
		}
		return mHttpClient;
	}

	/** The shared client's cookies: the login session. */
	public CookieStore getCookieStore() {
		return mCookieStore;
	}
}
