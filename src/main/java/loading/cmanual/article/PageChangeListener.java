/*
 * Page listener attached to the article's ViewPager. Its onPageSelected is empty, so selecting a
 * page does nothing.
 */
package loading.cmanual.article;

import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;

class PageChangeListener extends  SimpleOnPageChangeListener {
	final ArticleContentActivity activity;
	PageChangeListener(ArticleContentActivity articleContentActivity) {
		activity = articleContentActivity;
	}

	@Override
	public void onPageSelected(int position) {
       
	}

}
