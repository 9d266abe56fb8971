/*
 * Opens FavoriteContentListActivity from the main activity on click, with no extras attached to
 * the intent.
 */
package loading.cmanual;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class OpenFavoritesListener implements OnClickListener {
	final MainActivity activity;

	OpenFavoritesListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, FavoriteContentListActivity.class);
		activity.startActivity(intent);
	}
}
