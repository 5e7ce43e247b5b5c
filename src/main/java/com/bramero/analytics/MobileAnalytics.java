/*
 * Static pass-throughs to the Umeng MobclickAgent for events, page timing and activity resume and
 * pause, so callers never touch the agent directly.
 */
package com.bramero.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 统计: the app's one door to the analytics agent.
 */
public class MobileAnalytics {

	public static void onEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}

	public static void onEvent(Context context, String eventId, HashMap<String, String> map) {
		MobclickAgent.onEvent(context, eventId, map);
	}

	/**
	 * Pairs with onPageEnd under the same page name to time a page.
	 */
	public static void onPageStart(String page) {
		MobclickAgent.onPageStart(page);
	}

	public static void onPageEnd(String page) {
		MobclickAgent.onPageEnd(page);
	}

	public static void onResume(Context context) {
		MobclickAgent.onResume(context);
	}

	public static void onPause(Context context) {
		MobclickAgent.onPause(context);
	}
}
