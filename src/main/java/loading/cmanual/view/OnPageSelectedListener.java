/*
 * A callback given the zero-based index of the page a paging layout has just moved to.
 */
package loading.cmanual.view;

/**
 * 页面切换监听
 */
public interface OnPageSelectedListener {
	void onPageSelected(int position);
}
