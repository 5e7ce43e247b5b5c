/*
 * Shows a short toast from either literal text or a string resource id.
 */
package com.xk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ToastUtils {

	public static void toastShort(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void toastShort(Context context, int resId) {
		// resId must name a string resource.
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
