package com.xk.utils;

import com.selbebex.utils.JsonPaser;

/**
 * JSON to bean, the same parser as JsonPaser.
 */
public class GsonUtils {

	public static <T> T paser(String json, Class<T> cls) {
		return JsonPaser.paser(json, cls);
	}
}
