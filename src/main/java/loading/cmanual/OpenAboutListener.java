/*
 * Opens the about screen when clicked, starting AboutActivity from the main activity with no
 * extras.
 */
package loading.cmanual;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class OpenAboutListener implements OnClickListener {
	final MainActivity activity;

	OpenAboutListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, AboutActivity.class);
		activity.startActivity(intent);
	}
}
