/*
 * Starts HelpActivity from the main activity when clicked; no data is passed along.
 */
package loading.cmanual;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class OpenHelpListener implements OnClickListener {
	final MainActivity activity;

	OpenHelpListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, HelpActivity.class);
		activity.startActivity(intent);
	}
}
