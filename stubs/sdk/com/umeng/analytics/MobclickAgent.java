// Stand-in for the Umeng analytics SDK: statistics calls do nothing; online parameters are
// read from this stand-in's own preferences file, where only a test publishes them.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	private static final String PREFS = "stub_umeng_online_config";

	public static void updateOnlineConfig(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	/** The online parameter published under key, or null. */
	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
	}

	/** For tests only: publishes an online parameter. */
	public static void publishConfigParam(Context context, String key, String value) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
