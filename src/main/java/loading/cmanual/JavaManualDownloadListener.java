/*
 * Toggles a background download of the Java manual from one button on the recommendation screen.
 * One tap starts DownloadService with a fixed address and a display name, and the next tap stops
 * it. The button's color and label switch between the downloading and idle looks.
 */
package loading.cmanual;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import loading.cmanual.util.AppUtils;

class JavaManualDownloadListener implements OnClickListener {
	final RecommandActivity activity;
	private boolean downloading;

	JavaManualDownloadListener(RecommandActivity activity) {
		this.activity = activity;
		downloading = false;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.isNetworkAvailable(activity)) {
			String downloadUrl = MobclickAgent.getConfigParams(activity, "java_key");
			if (downloadUrl != null && "".equals(downloadUrl)) {
				// 配置的地址不被使用
			}
			
			Intent intent = new Intent(activity, DownloadService.class);
			// The service is started with this fixed address as its url extra and the manual title
			// as downname.
			intent.putExtra("url", "https://app.xiaomi.com/download/20428");
			intent.putExtra("downname", "Java学习手册");
			
			if (!downloading) {
				activity.startService(intent);
				
				activity.javaManualView.setBackgroundColor(activity.getResources().getColor(R.color.more_down));
				activity.javaManualView.setText(R.string.stopdownload);
				downloading = !downloading;
			} else {
				// stopService matches the service by its component, so reusing the same intent
				// with extras still stops the running download service.
				activity.stopService(intent);
				
				activity.javaManualView.setBackgroundColor(activity.getResources().getColor(R.color.more_phone));
				activity.javaManualView.setText(R.string.recommend_java);
				downloading = !downloading;
			}
			
		} else {
			// Without a network only a toast appears; the flag and the button stay unchanged.
			Toast.makeText(activity, "无网络连接！", Toast.LENGTH_SHORT).show();
		}
	}
}
