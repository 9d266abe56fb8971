package loading.cmanual.article;

import android.view.View;

import loading.cmanual.R;

class ClearClickListener implements View.OnClickListener {
	final ArticleActivity activity;

	ClearClickListener(ArticleActivity articleActivity) {
		activity = articleActivity;
	}

	@Override
	public void onClick(View paramView) {
		// Clearing the text also notifies the search watcher, and the hint is set again.
		activity.etSearch.setText("");
		activity.etSearch.setHint(activity.getResources().getString(R.string.search_hint));
	}
}
