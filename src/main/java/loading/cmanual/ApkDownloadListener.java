/*
 * On click, opens a fixed APK address with an ACTION_VIEW intent, leaving the download to
 * whichever app the system picks for that address.
 */
package loading.cmanual;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

class ApkDownloadListener implements OnClickListener {
	final AndroidChinaActivity activity;

	ApkDownloadListener(AndroidChinaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setData(Uri
				.parse("https://www.appportal.example/wp-content/uploads/2014/09/Portal_v1.0.apk"));
		intent.setAction(Intent.ACTION_VIEW);
		activity.startActivity(intent);
	}
}
