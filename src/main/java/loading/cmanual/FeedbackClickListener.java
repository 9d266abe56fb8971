/*
 * Opens the Umeng feedback screen on click, building a fresh FeedbackAgent tied to the main
 * activity each time.
 */
package loading.cmanual;

import android.view.View;
import android.view.View.OnClickListener;

import com.umeng.fb.FeedbackAgent;

class FeedbackClickListener implements OnClickListener {
	final MainActivity activity;

	FeedbackClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FeedbackAgent agent = new FeedbackAgent(activity);
		
		agent.startFeedbackActivity();
	}
}
