/*
 * Flips the main menu on click: collapses it when menuOpen is set and expands it otherwise, so the
 * activity must keep that flag current.
 */
package loading.cmanual;

import android.view.View;
import android.view.View.OnClickListener;

class MenuToggleListener implements OnClickListener {
	final MainActivity activity;

	MenuToggleListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.menuOpen)
			activity.collapseMenu();
		else
			activity.expandMenu();
	}
}
