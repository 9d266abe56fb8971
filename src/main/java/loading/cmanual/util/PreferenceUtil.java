/*
 * Reads and writes booleans in the app's default SharedPreferences. putBoolean uses commit, so the
 * value is written synchronously before the call returns.
 */
package loading.cmanual.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 应用的公共配置, kept in the default SharedPreferences.
 */
public class PreferenceUtil {

	public static boolean getBoolean(Context context, String key,
			boolean defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean(key, value).commit();
	}
}
