/*
 * Launches AwardActivity from the official screen on click; inside it, AwardClickListener handles
 * the award button.
 */
package loading.cmanual;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class OpenAwardListener implements OnClickListener {
	final OfficialActivity activity;

	OpenAwardListener(OfficialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AwardActivity.class);
		activity.startActivity(intent);
	}
}
