/*
 * Holds static device checks and a lookup from section type to table name. Network state comes
 * from ConnectivityManager, and installation from whether PackageManager knows the package. Table
 * names come from a fixed switch.
 */
package loading.cmanual.util;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppUtils {

	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when no network is active, which counts as unavailable, and
		// so does a network that exists but is not connected.
		return info != null && info.isConnected();
	}

	/**
	 * 指定包名的应用是否已安装
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// Flag 0 asks for no extra package data; only the not-found exception matters, and it
			// becomes false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 章节类型对应的表名: 1-6 are the sections in the order MainActivity pairs them, 15 the user's
	 * own articles; any other type has no table.
	 */
	public static String getTypeName(int type) {
		switch (type) {
		case 1:
			return "c_basic";
		case 2:
			return "c_arithmetic";
		case 3:
			return "c_samples";
		case 4:
			return "c_interview";
		case 5:
			return "c_source";
		case 6:
			return "c_library";
		case 15:
			return "my_article";
		default:
			// Types 7 to 14, 0 and negatives all land here; for example, getTypeName(7) is null.
			return null;
		}
	}
}
