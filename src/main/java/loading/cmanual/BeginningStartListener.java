/*
 * Starts the main screen from BeginningActivity with a zoom transition when the start-test button
 * is tapped; clicks on any other view are ignored.
 */
package loading.cmanual;

import android.view.View;

class BeginningStartListener implements View.OnClickListener {

	final BeginningActivity activity;
	
	BeginningStartListener(BeginningActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_start_test:
			activity.startMainActivity();
			activity.overridePendingTransition(R.anim.zoom_out_enter,
					R.anim.zoom_out_exit);
			break;
		default:
			break;
		}
	}

}
