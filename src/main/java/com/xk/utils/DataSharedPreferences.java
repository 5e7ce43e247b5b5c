/*
 * Wraps one private preferences file for string and boolean values; every write is committed
 * before the call returns.
 */
package com.xk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's general key-value store (one private preferences file).
 */
public class DataSharedPreferences {

	private final SharedPreferences mSp;

	public DataSharedPreferences(Context context) {
		// Instances open the same named file, so a value written through one is read through any
		// other.
		mSp = context.getSharedPreferences("data_shared", Context.MODE_PRIVATE);
	}

	/** "" when the key is absent. */
	public String getString(String key) {
		return getString(key, "");
	}

	public String getString(String key, String defValue) {
		return mSp.getString(key, defValue);
	}

	public void putString(String key, String value) {
		// commit writes on the calling thread, and its success flag is dropped.
		mSp.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mSp.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		mSp.edit().putBoolean(key, value).commit();
	}
}
