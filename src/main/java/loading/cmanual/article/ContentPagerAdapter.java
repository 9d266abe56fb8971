package loading.cmanual.article;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

/**
 * Pages are the views in activity.pages, and each page object is the view itself. That is why
 * isViewFromObject compares identity. saveState returns null, so no pager state is kept.
 */
class ContentPagerAdapter extends PagerAdapter {
	final ArticleContentActivity activity;

	ContentPagerAdapter(ArticleContentActivity articleContentActivity) {
		activity = articleContentActivity;
	}

	@Override
	public  void destroyItem(View container, int position,
			Object object) {
		((ViewPager) container).removeView(activity.pages.get(position));
	}

	@Override
	public  void finishUpdate(View container) {
		Log.d("k","finishUpdate");
	}

	@Override
	public  int getCount() {
		return activity.pages.size();
	}

	@Override
	public  Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(activity.pages.get(position), 0);
		return activity.pages.get(position);
	}

	@Override
	public  boolean isViewFromObject(View container,
			Object object) {
		return container == object;
	}

	@Override
	public  void restoreState(Parcelable state,
			ClassLoader loader) {
		Log.d("k","restoreState");
	}

	@Override
	public  Parcelable saveState() {
		Log.d("k","saveState");
		return null;
	}

	@Override
	public  void startUpdate(View container) {
		Log.d("k","startUpdate");
	}
}
