/*
 * Scans every package reported by PackageManager and raises static flags on MyApplication for six
 * social apps it recognises by label and package name. getAppInfo does the scan and returns one
 * AppInfo per package. phoneHasInstalledWeChat only triggers that scan, so callers read the result
 * from MyApplication.currentPhoneHasInstalledWeChat rather than from its return value. Flags are
 * only ever set to true here, so they stay set across later scans.
 */
package com.selbebex.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.selbebex.MyApplication;
import com.selbebex.domain.AppInfo;

import im.naodong.gaonengfun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取设备信息工具类
 *
 */
public class APPConfigUtils {

	private static String TAG = "APPConfigUtils";
	
	/**
	 * Returns false in every case; its use is the side effect of getAppInfo on the MyApplication
	 * flags.
	 */
	public static boolean phoneHasInstalledWeChat(Context context){
		getAppInfo(context);
		return false;
		
	}
	/**
	 * Static field reused for each loop iteration and set back to null after the entry is added to
	 * the list.
	 */
	private static AppInfo appInfo;
	/**
	 * 获取已安装应用信息，并记录常用社交应用是否已安装
	 */
	public static List<AppInfo> getAppInfo(Context context) {
		PackageManager pm = context.getPackageManager();
		// GET_UNINSTALLED_PACKAGES also lists packages removed with their data kept, so such apps
		// count as installed here.
		List<PackageInfo> pakageinfos = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES); 
		List<AppInfo> appInfos = new ArrayList<AppInfo>();
		
		for(PackageInfo packageInfo:pakageinfos){  
			
			 	appInfo =new AppInfo();
			 		
			 	String str_name = context.getString(R.string.app_name);
			 			 	
			 	str_name = context.getResources().getString(R.string.app_name);
			 	
			 	str_name = packageInfo.applicationInfo.loadLabel(pm).toString();
			 	
			 	// Name, version and package are passed to static AppInfo methods, and the checks
			 	// below read them back from those same static methods, not from the appInfo
			 	// instance.
			 	AppInfo.setAppName(str_name);
			 	
			 	String version = packageInfo.versionName;
			 	AppInfo.setAppVersion(version);
			 	
			 	AppInfo.setPackageName(packageInfo.packageName);
			 	
			 	//判断手机中是否安装微信
			 	if(AppInfo.getAppName().equals("微信")&&AppInfo.getPackageName().equals("com.tencent.mm")){
			 		MyApplication.currentPhoneHasInstalledWeChat = true;
			 		Log.d(TAG, "wechat 当前的用户已 安装了微信。 ");
			 		Log.i(TAG, "---版本号:"+version+"程序名称:"+str_name);
			 		Log.i(TAG, "---appInfo.getAppName()="+AppInfo.getAppName());
			 		Log.i(TAG, "---appInfo.getPackageName()="+AppInfo.getPackageName());
			 	}
			 	if(AppInfo.getAppName().equals("QQ空间")&&AppInfo.getPackageName().equals("com.qzone")){
			 		MyApplication.currentPhoneHasInstalledQQZone = true;
			 		Log.d(TAG, "wechat 当前的用户已QQ空间 。 ");
			 		Log.i(TAG, "---版本号:"+version+"程序名称:"+str_name);
			 		Log.i(TAG, "---appInfo.getAppName()="+AppInfo.getAppName());
			 		Log.i(TAG, "---appInfo.getPackageName()="+AppInfo.getPackageName());
			 	}
			 	if(AppInfo.getAppName().equals("腾讯微博")&&AppInfo.getPackageName().equals("com.tencent.WBlog")){
			 		MyApplication.currentPhoneHasInstalledQQBlog = true;
			 		Log.d(TAG, "wechat 当前的用户已 安装了腾讯微博。 ");
			 		Log.i(TAG, "---版本号:"+version+"程序名称:"+str_name);
			 		Log.i(TAG, "---appInfo.getAppName()="+AppInfo.getAppName());
			 		Log.i(TAG, "---appInfo.getPackageName()="+AppInfo.getPackageName());
			 	}
			 	if(AppInfo.getAppName().equals("微博")||AppInfo.getPackageName().equals("com.sina.weibo")){
			 		MyApplication.currentPhoneHasInstalledSina = true;
			 		Log.d(TAG, "wechat 当前的用户已 安装了sina。 ");
			 		Log.i(TAG, "---版本号:"+version+"程序名称:"+str_name);
			 		Log.i(TAG, "---appInfo.getAppName()="+AppInfo.getAppName());
			 		Log.i(TAG, "---appInfo.getPackageName()="+AppInfo.getPackageName());
			 	}
			 	if(AppInfo.getAppName().equals("人人")||AppInfo.getPackageName().equals("com.renren.mobile")){
			 		MyApplication.currentPhoneHasInstalledRenren = true;
			 		Log.d(TAG, "wechat 当前的用户已 安装 人人。 ");
			 		Log.i(TAG, "---版本号:"+version+"程序名称:"+str_name);
			 		Log.i(TAG, "---appInfo.getAppName()="+AppInfo.getAppName());
			 		Log.i(TAG, "---appInfo.getPackageName()="+AppInfo.getPackageName());
			 	}
			 	if(AppInfo.getAppName().equals("qq")||AppInfo.getPackageName().equals("com.tencent.mobileqq")){
			 		MyApplication.currentPhoneHasInstalledQQ = true;
			 		Log.d(TAG, "wechat 当前的用户已 安装 qq。 ");
			 		Log.i(TAG, "---版本号:"+version+"程序名称:"+str_name);
			 		Log.i(TAG, "---appInfo.getAppName()="+AppInfo.getAppName());
			 		Log.i(TAG, "---appInfo.getPackageName()="+AppInfo.getPackageName());
			 	}
			 	
			 	appInfos.add(appInfo);
			 	appInfo = null;
		}
		
		return appInfos;
	}
	
}
