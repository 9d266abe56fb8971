/*
 * Feeds the main ViewPager from the activity's pageViews list, reading the live list on every
 * call. Each page's key object is the page view itself, so isViewFromObject is an identity check
 * and destroyItem removes the view stored at that position. The update and state hooks only log,
 * and saveState returns null, so no pager state is kept.
 */
package loading.cmanual;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

class MainPagerAdapter extends PagerAdapter {
	final MainActivity activity;

	MainPagerAdapter(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView(activity.pageViews.get(position));
	}

	@Override
	public void finishUpdate(View view) {
		Log.d("k", "finishUpdate");
	}

	@Override
	public int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView(activity.pageViews.get(position), 0);
		return activity.pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		Log.d("k", "restoreState");
	}

	@Override
	public Parcelable saveState() {
		Log.d("k", "saveState");
		return null;
	}

	@Override
	public void startUpdate(View view) {
		Log.d("k", "startUpdate");
	}
}
