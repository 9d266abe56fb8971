/*
 * Pages the guide screens horizontally on top of MainScrollLayout's side-by-side layout. Touches
 * are intercepted once a drag passes the touch slop, and each move scrolls the content directly.
 * On release, a Scroller animates to the chosen page while computeScroll drives each frame.
 * currentPage is the only record of the page, and the listener hears only real page changes.
 */
package loading.cmanual.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * 引导页: full-width pages side by side. A drag of more than a quarter of the width moves to the
 * next or previous page, a shorter one snaps back.
 */
public class BeginningScrollLayout extends MainScrollLayout {
	private final Scroller scroller;
	private final int touchSlop;
	private OnPageSelectedListener pageSelectedListener;
	private int currentPage = 0;
	private float downX;
	private float lastX;

	public BeginningScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnPageSelectedListener(OnPageSelectedListener listener) {
		pageSelectedListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// A page's own views keep taps; a horizontal drag is taken over here.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			lastX = downX;
			// Returning false on DOWN leaves the gesture with the child view. lastX is primed here
			// as well, because after interception onTouchEvent gets MOVE events without ever
			// seeing this DOWN.
			return false;
		}
		return event.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(event.getX() - downX) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.abortAnimation();
			downX = event.getX();
			lastX = downX;
			break;
		case MotionEvent.ACTION_MOVE:
			// Scrolls by the finger's travel since the last event; a finger moving left by 10 px
			// gives 10 and moves the view toward the next page.
			scrollBy((int) (lastX - event.getX()), 0);
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int distance = (int) (downX - event.getX());
			int page = currentPage;
			// For example, at width 480 the threshold is 120. A left drag from 400 to 250 has
			// distance 150 and moves forward one page, while a 100 px drag snaps back.
			if (distance > getWidth() / 4) {
				page++;
			} else if (distance < -getWidth() / 4) {
				page--;
			}
			// The clamp to 0 through childCount-1 means dragging past either end snaps to the
			// first or last page.
			snapToPage(Math.max(0, Math.min(page, getChildCount() - 1)));
			break;
		default:
			break;
		}
		return true;
	}

	private void snapToPage(int page) {
		int dx = page * getWidth() - getScrollX();
		// The duration equals the pixel distance, so a 480 px move lasts 480 ms.
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
		invalidate();
		if (page != currentPage) {
			currentPage = page;
			if (pageSelectedListener != null) {
				pageSelectedListener.onPageSelected(page);
			}
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
}
