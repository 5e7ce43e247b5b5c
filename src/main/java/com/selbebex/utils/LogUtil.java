/*
 * Wraps android.util.Log so that info, debug and error messages are written only while
 * AppConfig.DEBUG is true, and are silently dropped otherwise.
 */
package com.selbebex.utils;

import android.util.Log;

import com.xk.AppConfig;

/**
 * @Description:Log日志工具类
 */
public class LogUtil {

    public static void i(String TAG,String msg){
        if (AppConfig.DEBUG) {
            Log.i(TAG, msg);
        }
    }
    public static void d(String TAG,String msg){
        if (AppConfig.DEBUG) {
            Log.d(TAG, msg);
        }
    }
    public static void d(String TAG,boolean msg){
        if (AppConfig.DEBUG) {
            // Concatenating with "" turns the boolean into the text "true" or "false".
            Log.d(TAG, msg + "");
        }
    }

    public static void e(String TAG,String msg){
        if (AppConfig.DEBUG) {
            Log.e(TAG, msg);
        }
    }


}
