/*
 * Starts AndroidChinaActivity from the main activity on click, passing no extras to that screen.
 */
package loading.cmanual;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class OpenAndroidChinaListener implements OnClickListener {
	final MainActivity activity;

	OpenAndroidChinaListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, AndroidChinaActivity.class);
		activity.startActivity(intent);
	}
}
