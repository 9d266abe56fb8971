/*
 * Clears ContentListActivity's search box and resets its hint to the string the activity maps from
 * the hint id given at construction.
 */
package loading.cmanual;

import android.view.View;

class SearchClearListener implements View.OnClickListener {

	private final Integer hintResId;
	final ContentListActivity activity;
	
	SearchClearListener(ContentListActivity activity, Integer hintResId) {
		this.activity = activity;
		this.hintResId = hintResId;
	}

	@Override
	public void onClick(View v) {
		activity.searchBox.setText("");
		activity.searchBox.setHint(activity.getResources().getString(
				activity.getHintResource(hintResId)));
	}

}
