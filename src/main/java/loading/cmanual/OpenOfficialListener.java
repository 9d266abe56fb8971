/*
 * Starts OfficialActivity from the main activity when clicked; from there OpenAwardListener leads
 * on to the award screen.
 */
package loading.cmanual;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class OpenOfficialListener implements OnClickListener {
	final MainActivity activity;

	OpenOfficialListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, OfficialActivity.class);
		activity.startActivity(intent);
	}
}
