/*
 * Writes error-level logs only while a static switch is on; AdvManager.init sets that switch from
 * the configuration.
 */
package com.brirabex.engine.adv;

import android.util.Log;

public class CommenUtil {
	private static boolean isLogEnabled = false;
	public static void loge(String tag, String log){
		if (isLogEnabled) {
			Log.e(tag, log);
		}
	}
	
	public static void setLogEnabled(boolean logEnabled) {
		CommenUtil.isLogEnabled = logEnabled;
	}
}
