package com.selbebex.domain;

/**
 * Name, version and package of the installed app last looked at.
 */
public class AppInfo {

	private static String name;

	private static String version;

	private static String packageName;

	public static String getAppName() {
		return name;
	}

	public static void setAppName(String name) {
		AppInfo.name = name;
	}

	public static void setAppVersion(String version) {
		AppInfo.version = version;
	}

	public static String getPackageName() {
		return packageName;
	}

	public static void setPackageName(String packageName) {
		AppInfo.packageName = packageName;
	}
}
