/*
 * Empties the list's search box, which lets its text watcher see an empty query, and sets the
 * search hint again.
 */
package loading.cmanual.article;

import android.view.View;

import loading.cmanual.R;

class ClearClickListener implements View.OnClickListener {
	final ArticleActivity activity;

	ClearClickListener(ArticleActivity articleActivity) {
		activity = articleActivity;
	}

	@Override
	public void onClick(View v) {
		activity.searchBox.setText("");
		activity.searchBox.setHint(activity.getResources().getString(R.string.search_hint));
	}
}
