package loading.cmanual;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class OpenSettingsListener implements OnClickListener {
	final MainActivity activity;

	OpenSettingsListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Explicit intent to SettingActivity; no extras are passed, so it must need none.
		Intent intent = new Intent(activity, SettingActivity.class);
		activity.startActivity(intent);
	}
}
