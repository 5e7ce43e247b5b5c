/*
 * Builds every server URL from the server_url string resource, which base() reads again on each
 * call. Ids are joined by plain concatenation, so getDetail(42) gives the base followed by
 * "/article/42".
 */
package com.bramero.datahelper;

import com.selbebex.MyApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import im.naodong.gaonengfun.R;

/**
 * The server's URLs; the base is the server_url setting.
 */
public class UrlContants {

	/**
	 * Needs MyApplication.getInstance() to be set, which happens in the application's onCreate.
	 */
	private static String base() {
		return MyApplication.getInstance().getString(R.string.server_url);
	}

	public static String getConfigUrl() {
		return base() + "/config";
	}

	/** Callers append "/random" for a fresh random list. */
	public static String getDiscoveryUrl() {
		return base() + "/discovery";
	}

	public static String getDiscoverySpecialUrl(int id) {
		return base() + "/discovery/special/" + id;
	}

	public static String getFavList() {
		return base() + "/fav/list";
	}

	public static String getLikeGreat(int id) {
		return base() + "/article/" + id + "/like";
	}

	public static String getCancelLikeGreat(int id) {
		return base() + "/article/" + id + "/unlike";
	}

	public static String getDetail(int id) {
		return base() + "/article/" + id;
	}

	public static String getDetailActical(int id, int termId) {
		return base() + "/article/" + id + "?term_id=" + termId;
	}

	public static String getTaskDo(String event) {
		// event is appended without encoding, so it must already be safe to put in a URL.
		return base() + "/task/do?event=" + event;
	}

	public static String getUpdateUserInfo() {
		return base() + "/user/update";
	}

	public static String getOpenCallback() {
		return base() + "/open/callback";
	}

	public static String getUploadAvatar() {
		return base() + "/user/avatar";
	}

	public static String getSearchUrl(String keyword) {
		try {
			// Only the keyword is encoded; for example "a b" becomes "a+b".
			return base() + "/search?keyword=" + URLEncoder.encode(keyword, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}
}
