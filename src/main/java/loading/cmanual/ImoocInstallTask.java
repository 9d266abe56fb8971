/*
 * Reports device details and the app version to a server on a background thread. On a success
 * reply it records in BeginningActivity's own preferences that the report was made. doInBackground
 * builds and posts the parameters, and onPostExecute interprets the reply on the UI thread.
 * Failures go to the crash reporter rather than to the user.
 */
package loading.cmanual;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

import loading.cmanual.util.HttpPoster;
import loading.cmanual.util.ResponseChecker;

class ImoocInstallTask extends AsyncTask<Void, Void, String> {

	final BeginningActivity activity;
	
	ImoocInstallTask(BeginningActivity activity) {
		this.activity = activity;
	}
	
	protected String sendInstallInfo(Void... params) {

		String result = null;
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("manualtype", "C");
		
		//获取IMEI码
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		parameters.put("imei", imei);
		parameters.put("mobiletype", Build.MODEL);
		parameters.put("isnew", "N");
		
		try {
			PackageInfo info =activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			int versionCode = info.versionCode;
			// The version is sent as name/code: name 1.2 with code 5 gives 1.2/5. If the package
			// lookup fails, this parameter is left out.
			parameters.put("appversion", new StringBuilder(String.valueOf(info.versionName)).append("/").append(String.valueOf(versionCode)).toString());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		result = HttpPoster.post("http://api.example/servlet/UserInstallIMoocServlet", parameters);
		return result;
	}
	
	protected void handleInstallResult(String result) {
		// ResponseChecker errors and the literal reply x555 count as failure; they are reported to
		// Bugly as a caught exception, and the flag stays unset.
		if(ResponseChecker.isError(result) || "x555".equals(result)) {
			
			CrashReport.postCatchedException(new Throwable("上传imooc安装信息失败！"));
			return;
		}
		
		// Any reply other than success or the failure cases is ignored, and nothing is stored.
		if("success".equals(result)) {
			// getPreferences(0) is the activity's private preferences file, so the flag must be
			// read through the same activity.
			SharedPreferences sharedPreferences = activity.getPreferences(0);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("is_upload_imooc_info", true);
			editor.commit();
		}
	}
	
	@Override
	protected String doInBackground(Void... params) {
		return sendInstallInfo(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleInstallResult(result);
	}

}
