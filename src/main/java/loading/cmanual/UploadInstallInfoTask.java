/*
 * Posts install details in the background: manual type C, device IMEI, model, a new-install flag
 * and the version name and code go as a field map to a stats servlet. Back on the main thread, the
 * reply decides the outcome. An error result or the string x555 is reported to Bugly as a caught
 * exception, and success stores a preference flag marking the upload as done.
 */
package loading.cmanual;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

import loading.cmanual.util.HttpPoster;
import loading.cmanual.util.PreferenceUtil;
import loading.cmanual.util.ResponseChecker;

class UploadInstallInfoTask extends AsyncTask<Void, Void, String> {
	final MainActivity activity;

	UploadInstallInfoTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		Map<String, String> props = new HashMap<String, String>();
		props.put("manualtype", "C");

		TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);// 取得相关系统服务
		// getDeviceId needs the phone-state permission and may return null, which is then put into
		// the map as is.
		String imei = manager.getDeviceId();
		props.put("imei", imei);

		String deviceModel = android.os.Build.MODEL;
		props.put("mobiletype", deviceModel);

		props.put("isnew", "Y");

		PackageInfo info;
		try {
			info = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
			int versionCode = info.versionCode;
			// Sent as name/code, e.g. versionName 2.1 with versionCode 21 gives 2.1/21; if the
			// package lookup fails the appversion field is left out.
			props.put("appversion", info.versionName + "/"
					+ String.valueOf(versionCode));
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return HttpPoster.post("http://installstats.example/servlet/UserInstallIMoocServlet", props);
	}

	@Override
	protected void onPostExecute(String result) {
		// A reply that is neither an error, x555 nor success changes nothing, so the upload stays
		// unmarked.
		if (ResponseChecker.isError(result)
				|| "x555".equals(result)) {
			CrashReport.postCatchedException(new Throwable("上传imooc安装信息失败！"));
		} else if ("success".equals(result)) {
			// 记录已上传的标志。
			PreferenceUtil.putBoolean(activity.getApplicationContext(), "is_upload_imooc_info", true);
		}

	}
}
