/*
 * Posts the user's email, device details, score and app version to a server on a background
 * thread, then handles the reply on the UI thread. AwardDialogOkListener sets activity.email
 * before starting this task. A failed reply shows the server_error toast, and a success reply
 * passes the current score to the Jao instance's jcl method.
 */
package loading.cmanual;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import hh.jj.kk.Jao;

import java.util.HashMap;
import java.util.Map;

import loading.cmanual.util.HttpPoster;
import loading.cmanual.util.ResponseChecker;

class SendUserInfoTask extends AsyncTask<Void, Void, String> {

	final AwardActivity activity;
	
	SendUserInfoTask(AwardActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 发送用户数据给服务器端
	 * 
	 * @return 服务器返回的结果
	 */
	protected String sendUserInfo(Void... params) {
		String result = null;
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("manualtype", "C");
		// The email is read here on the background thread, so it must already be set on the
		// activity.
		parameters.put("email", activity.email);
		
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		parameters.put("imei", imei);
		parameters.put("mobiletype", Build.MODEL);
		parameters.put("credit", String.valueOf(activity.getScore()));
		
		try {
			PackageInfo info =activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			int versionCode = info.versionCode;
			// The version is sent as name/code, for example 1.2/5; if the package lookup fails, it
			// is left out.
			parameters.put("appversion", new StringBuilder(String.valueOf(info.versionName)).append("/").append(String.valueOf(versionCode)).toString());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		result = HttpPoster.post("http://api.example/servlet/UserApplyInfoServlet", parameters);
		return result;
	}

	/**
	 * 处理上传的返回结果
	 * 
	 * @param result 返回的结果值
	 */
	protected void handleResult(String result) {
	
		// ResponseChecker errors and the literal reply x555 both show server_error and stop.
		if(ResponseChecker.isError(result) || "x555".equals(result)) {
			Toast.makeText(activity,activity.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The score is read again at reply time rather than reusing the value sent; any other
		// reply does nothing.
		if("success".equals(result)) {
			int score = activity.getScore();
			Jao scoreManager = Jao.getInstance(activity);
			scoreManager.jcl(score);
		}
		
	}
	
	@Override
	protected String doInBackground(Void... params) {
		return sendUserInfo(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

}
