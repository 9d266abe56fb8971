/*
 * Expands the main menu on any touch while its menuOpen flag is clear.
 */
package loading.cmanual;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class HideMenuTouchListener implements OnTouchListener {
	final MainActivity activity;
	
	HideMenuTouchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!activity.menuOpen) {
			activity.expandMenu();
		}
		// Returning false leaves the event unconsumed, so the touched view still gets its normal
		// handling.
		return false;
	}
}
