/*
 * Converts dp to pixels using the screen density, and exposes the display metrics that conversion
 * reads.
 */
package com.selbebex.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size helpers.
 */
public class CommonUtil {

	/** dp to pixels, rounded. */
	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the cast rounds to nearest: 10dp at density 1.25 gives 12.5 + 0.5 =
		// 13.0, so 13.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}
}
