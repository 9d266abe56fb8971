// Stand-in for the Umeng auto-update SDK: checks a version that only a test publishes in this
// stand-in's preferences file and answers later on the main thread with status 0 (newer version),
// 1 (none) or 3 (time out: no active network); while set to wifi only (the default), a network
// other than wifi gets no check and no answer.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	private static final String PREFS = "stub_umeng_update";

	// Settings belong to the application of the latest update call; a new application (as in
	// each Robolectric test) starts again from the defaults.
	private static Context app;
	private static boolean autoPopup = true;
	private static boolean onlyWifi = true;
	private static UmengUpdateListener listener;

	public static void update(final Context context) {
		Context current = context.getApplicationContext();
		if (current != app) {
			app = current;
			autoPopup = true;
			onlyWifi = true;
			listener = null;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		int status = 1;
		UpdateResponse response = null;
		if (network == null || !network.isConnected()) {
			status = 3;
		} else if (onlyWifi && network.getType() != ConnectivityManager.TYPE_WIFI) {
			return;
		} else {
			int code = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("versionCode", 0);
			if (code > installedVersionCode(context)) {
				status = 0;
				response = new UpdateResponse(code,
						context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("versionName", null));
			}
		}
		final int answerStatus = status;
		final UpdateResponse answer = response;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onUpdateReturned(answerStatus, answer);
				}
				if (autoPopup && answerStatus == 0) {
					showUpdateDialog(context, answer);
				}
			}
		});
	}

	private static int installedVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static void setUpdateAutoPopup(boolean popup) {
		autoPopup = popup;
	}

	public static void setUpdateOnlyWifi(boolean wifiOnly) {
		onlyWifi = wifiOnly;
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
		new AlertDialog.Builder(context)
				.setTitle("Update available")
				.setMessage("Version " + updateInfo.versionName + " (" + updateInfo.versionCode + ") is available.")
				.setPositiveButton("OK", null)
				.show();
	}

	/** For tests only: publishes a version on the update service. */
	public static void publishVersion(Context context, int versionCode, String versionName) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putInt("versionCode", versionCode)
				.putString("versionName", versionName)
				.commit();
	}
}
