package loading.cmanual;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the web address held in a string resource, in whichever app handles ACTION_VIEW.
 */
class OpenUrlListener implements OnClickListener {
	final Activity activity;
	private final int urlResId;

	OpenUrlListener(Activity activity, int urlResId) {
		this.activity = activity;
		this.urlResId = urlResId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity
				.getString(urlResId)));
		activity.startActivity(intent);
	}
}
