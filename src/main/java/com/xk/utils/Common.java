/*
 * Reports whether the device has a connected network, read from the connectivity service's active
 * network.
 */
package com.xk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public class Common {

	/** True when the device has a connected network. */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both end as not connected, with no null
		// dereference.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isNetWorkAvailable(Context context) {
		return isNetworkConnected(context);
	}
}
