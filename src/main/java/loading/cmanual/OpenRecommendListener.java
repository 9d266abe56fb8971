/*
 * Starts RecommandActivity, the screen whose views the manual download listeners update, from the
 * main activity on click.
 */
package loading.cmanual;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class OpenRecommendListener implements OnClickListener {
	final MainActivity activity;

	OpenRecommendListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, RecommandActivity.class);
		activity.startActivity(intent);
	}
}
