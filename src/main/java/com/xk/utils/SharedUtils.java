/*
 * Stores and reads per-tab max and min ids in the private preference file "tab_maxid_minid". Keys
 * are "maxid" or "minid" followed by the type number, so type 3 uses "maxid3" and "minid3". Only
 * types 1 to 4 are written or read. For any other type the save methods write nothing and the
 * getters return 0. The getters also return 0 when no value has been saved.
 */
package com.xk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("CommitPrefEdits")
public class SharedUtils {

	/**
	 * 存放当前最大的id
	 * @param TYPE 当前tab对应的类型
	 */
	public static void saveMaxId(Context context,int TYPE,int maxid){
		SharedPreferences sp = context.getSharedPreferences("tab_maxid_minid",Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		switch (TYPE) {
		case 1:
			edit.putInt("maxid"+TYPE, maxid);
			break;
		case 2:
			edit.putInt("maxid"+TYPE, maxid);
			break;
		case 3:
			edit.putInt("maxid"+TYPE, maxid);
			break;
		case 4:
			edit.putInt("maxid"+TYPE, maxid);
			break;
		default:
			break;
		}
		// commit writes synchronously and runs even for an unknown type, in which case it applies
		// an empty edit.
		edit.commit();
	}
	
	/**
	 * 存放当前最小的id
	 * @param TYPE 当前tab对应的类型
	 */
	public static void saveMinId(Context context,int TYPE,int minid){
		SharedPreferences sp = context.getSharedPreferences("tab_maxid_minid",Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		switch (TYPE) {
		case 1:
			edit.putInt("minid"+TYPE, minid);
			break;
		case 2:
			edit.putInt("minid"+TYPE, minid);
			break;
		case 3:
			edit.putInt("minid"+TYPE, minid);
			break;
		case 4:
			edit.putInt("minid"+TYPE, minid);
			break;
		default:
			break;
		}
		// Same as saveMaxId: the commit is synchronous and empty for types outside 1 to 4.
		edit.commit();
	}
	
	/**
	 * 取出当前的最大id
	 * @param TYPE 查询当前tab对应的max_id
	 * @return 与type对应的最大的id
	 */
	public static int getMaxId(Context context,int TYPE){
		SharedPreferences sp = context.getSharedPreferences("tab_maxid_minid",Context.MODE_PRIVATE);
		int maxid = 0;
		switch (TYPE) {
		case 1:
			// Falls back to 0 when the key has never been saved.
			maxid = sp.getInt("maxid"+TYPE, 0);
			break;
		case 2:
			maxid = sp.getInt("maxid"+TYPE, 0);
			break;
		case 3:
			maxid = sp.getInt("maxid"+TYPE, 0);
			break;
		case 4:
			maxid = sp.getInt("maxid"+TYPE, 0);
			break;
		default:
			break;
		}
		// Prints the value to standard output on every call, including the fallback 0.
		System.out.println("取出当前最大maxid="+maxid);
		return maxid;
	}
	
	/**
	 * 取出当前的最小id
	 * @param TYPE 查询当前tab对应的min_id
	 */
	public static int getMinId(Context context,int TYPE){
		SharedPreferences sp = context.getSharedPreferences("tab_maxid_minid",Context.MODE_PRIVATE);
		int minid = 0;
		switch (TYPE) {
		case 1:
			minid = sp.getInt("minid"+TYPE, 0);
			break;
		case 2:
			minid = sp.getInt("minid"+TYPE, 0);
			break;
		case 3:
			minid = sp.getInt("minid"+TYPE, 0);
			break;
		case 4:
			minid = sp.getInt("minid"+TYPE, 0);
			break;
		default:
			break;
		}
		// Prints the value on every call, like getMaxId.
		System.out.println("取出当前最小minid="+minid);
		return minid;
	}
}
