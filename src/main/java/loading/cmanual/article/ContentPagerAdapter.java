package loading.cmanual.article;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

/**
 * Pages are the views in activity.list, and each page object is the view itself. That is why
 * isViewFromObject compares identity. saveState returns null, so no pager state is kept.
 */
class ContentPagerAdapter extends PagerAdapter {
	final ArticleContentActivity activity;

	ContentPagerAdapter(ArticleContentActivity articleContentActivity) {
		activity = articleContentActivity;
	}

	@Override
	public  void destroyItem(View paramView, int paramInt,
			Object paramObject) {
		((ViewPager) paramView).removeView(activity.list.get(paramInt));
	}

	@Override
	public  void finishUpdate(View paramView) {
		Log.d("k","finishUpdate");
	}

	@Override
	public  int getCount() {
		return activity.list.size();
	}

	@Override
	public  Object instantiateItem(View paramView, int paramInt) {
		((ViewPager) paramView).addView(activity.list.get(paramInt), 0);
		return activity.list.get(paramInt);
	}

	@Override
	public  boolean isViewFromObject(View paramView,
			Object paramObject) {
		return paramView == paramObject;
	}

	@Override
	public  void restoreState(Parcelable paramParcelable,
			ClassLoader paramClassLoader) {
		Log.d("k","restoreState");
	}

	@Override
	public  Parcelable saveState() {
		Log.d("k","saveState");
		return null;
	}

	@Override
	public  void startUpdate(View paramView) {
		Log.d("k","startUpdate");
	}
}
