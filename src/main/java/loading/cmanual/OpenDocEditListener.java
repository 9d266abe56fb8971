/*
 * Starts DocEditActivity from the article package when clicked in the main activity, passing no
 * extras along.
 */
package loading.cmanual;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import loading.cmanual.article.DocEditActivity;

class OpenDocEditListener implements OnClickListener {
	final MainActivity activity;

	OpenDocEditListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, DocEditActivity.class);
		activity.startActivity(intent);
	}
}
