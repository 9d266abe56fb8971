/*
 * Opens ArticleActivity with a TYPE extra of 15 and a SECTION extra holding the resolved
 * float_cstandard string, the same pair of keys OpenSectionListener sends.
 */
package loading.cmanual;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import loading.cmanual.article.ArticleActivity;

class OpenArticleListener implements OnClickListener {
	final MainActivity activity;

	OpenArticleListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ArticleActivity.class);
		intent.putExtra("TYPE", 15);
		intent.putExtra("SECTION", activity.getResources().getString(
				R.string.float_cstandard));
		activity.startActivity(intent);
	}
}
