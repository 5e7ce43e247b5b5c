package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Umeng analytics agent (the real one reports to Umeng's service): it only keeps
 * the reported events in memory, one line each, and sends nothing.
 */
public class MobclickAgent {

	public static final List<String> EVENTS = new ArrayList<String>();

	private static synchronized void keep(String line) {
		EVENTS.add(line);
	}

	public static void onEvent(Context context, String eventId) {
		keep("event " + eventId);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		keep("event " + eventId + " " + map);
	}

	public static void onPageStart(String page) {
		keep("pageStart " + page);
	}

	public static void onPageEnd(String page) {
		keep("pageEnd " + page);
	}

	public static void onResume(Context context) {
		keep("resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		keep("pause " + context.getClass().getSimpleName());
	}
}
