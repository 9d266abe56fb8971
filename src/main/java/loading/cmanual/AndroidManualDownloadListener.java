/*
 * Toggles a background download of the Android manual from one button on the recommendation
 * screen. One tap starts DownloadService and the next stops it, and each tap swaps the button's
 * color and label. The address comes from the analytics online configuration under android_key,
 * with a built-in address used as the fallback.
 */
package loading.cmanual;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import loading.cmanual.util.AppUtils;

class AndroidManualDownloadListener implements OnClickListener {
	final RecommandActivity activity;
	private boolean downloading;

	AndroidManualDownloadListener(RecommandActivity activity) {
		this.activity = activity;
		downloading = false;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.isNetworkAvailable(activity)) {
			String downloadUrl = MobclickAgent.getConfigParams(activity, "android_key");
			// A missing or empty config value falls back to the built-in address, so the service
			// always gets a non-empty url extra.
			if (downloadUrl == null || "".equals(downloadUrl)) {
				downloadUrl = "https://app.xiaomi.com/download/52160";
			}
			
			Intent intent = new Intent(activity, DownloadService.class);
			intent.putExtra("url", downloadUrl);
			intent.putExtra("downname", "Android学习手册");
			
			// The flag belongs to this listener and flips only on a click that finds a network;
			// without one, a toast appears and the button and flag stay as they were.
			if (!downloading) {
				activity.startService(intent);
				
				activity.androidManualView.setBackgroundColor(activity.getResources().getColor(R.color.more_down));
				activity.androidManualView.setText(R.string.stopdownload);
				downloading = !downloading;
			} else {
				activity.stopService(intent);
				
				activity.androidManualView.setBackgroundColor(activity.getResources().getColor(R.color.more_phone));
				activity.androidManualView.setText(R.string.recommend_android);
				downloading = !downloading;
			}
			
		} else {
			Toast.makeText(activity, "无网络连接！", Toast.LENGTH_SHORT).show();
		}
	}
}
