/*
 * Page-change listener for ContentActivity's pager whose selection callback does nothing, so page
 * changes trigger no extra work.
 */
package loading.cmanual;

import android.support.v4.view.ViewPager;

class ContentPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final ContentActivity activity;
	
	ContentPageChangeListener(ContentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int position) {
	}

}
