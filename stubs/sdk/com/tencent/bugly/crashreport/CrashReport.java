// Stand-in for the Tencent Bugly crash report SDK: nothing is sent; caught exceptions are logged.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
	private static final String TAG = "CrashReport";

	public static void initCrashReport(Context context, String appId, boolean debug) {
	}

	public static void postCatchedException(Throwable thr) {
		Log.w(TAG, "caught exception", thr);
	}
}
