package com.xk;

/**
 * Build switches of the app.
 */
public class AppConfig {

	/** LogUtil writes to the log only when this is true. */
	public static final boolean DEBUG = true;
}
