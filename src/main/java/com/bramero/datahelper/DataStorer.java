package com.bramero.datahelper;

import com.bramero.data.UserInfo;
import com.bramero.data.category.VersionInfo;
import com.selbebex.MyApplication;
import com.selbebex.utils.JsonPaser;
import com.selbebex.utils.SPUtil;

import java.util.List;

import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's data, kept in SPUtil's user info (cleared on logout), and the session.
 */
public class DataStorer {

	private static final String KEY_USER = "user";
	private static final String KEY_CATEGORY_IDS = "category_ids";

	private static DataStorer mInstance;

	public static synchronized DataStorer getInstance() {
		if (mInstance == null) {
			mInstance = new DataStorer();
		}
		return mInstance;
	}

	/** Keeps the server's whole user answer, and the session that came with it for the next start. */
	public void setUserInfo(String result) {
		SPUtil.putUserInfo(MyApplication.getInstance(), KEY_USER, result);
		SPUtil.putUserInfo(MyApplication.getInstance(), SPUtil.COOKIE, getCookie());
	}

	/** The stored answer's body, null when nothing is stored or it does not parse. */
	public UserInfo getUserInfo() {
		String result = SPUtil.getUserInfo(MyApplication.getInstance(), KEY_USER, "");
		try {
			JSONObject body = new JSONObject(result).optJSONObject("body");
			return body == null ? null : JsonPaser.paser(body.toString(), UserInfo.class);
		} catch (JSONException e) {
			return null;
		}
	}

	public boolean isLogin() {
		return "true".equals(SPUtil.getUserInfo(MyApplication.getInstance(), "islogin", "false"));
	}

	public VersionInfo getVersionInfo() {
		return ConfigManager.getInstance().getVersionInfo();
	}

	/** The session cookies of the shared client as "name=value; ...", "" before login. */
	public String getCookie() {
		StringBuilder sb = new StringBuilder();
		List<Cookie> cookies = MyApplication.getInstance().getCookieStore().getCookies();
		for (Cookie cookie : cookies) {
			if (sb.length() > 0) {
				sb.append("; ");
			}
			sb.append(cookie.getName()).append('=').append(cookie.getValue());
		}
		return sb.toString();
	}

	/** The subscribed category ids, comma separated. */
	public void setCategoryIds(String ids) {
		SPUtil.putUserInfo(MyApplication.getInstance(), KEY_CATEGORY_IDS, ids);
	}
}
