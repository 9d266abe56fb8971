/*
 * Robolectric tests for the launch path. They cover the guide pages on first launch, the splash
 * countdown and database copy, and the main screen's entries, side menu and back-to-exit. They
 * also cover the update check and the upload of an install record for the package that
 * installImooc registers. Helpers fake taps, swipes, back and menu key presses, installed packages
 * and default preferences. Upload tests call server() and then count the records posted to
 * SERVLET.
 */
package loading.cmanual;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppServer;

import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import loading.cmanual.article.ArticleActivity;
import loading.cmanual.article.DocEditActivity;
import loading.cmanual.view.BeginningScrollLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class StartPathTest extends AppTestBase {
	private static final String SERVLET = "/servlet/UserInstallIMoocServlet";

	/**
	 * The path is relative to the working directory. Tests check that the file exists after the
	 * splash, and delete it to see whether it is copied again.
	 */
	private static final File DB = new File("sdcard/cmanual/c_manual.db");

	private void opens(Class<?> c, Intent i) {
		assertEquals(c.getName(), i.getComponent().getClassName());
	}

	private void firstLaunch() {
		// Runs a guide activity through setup, pause and stop. After this, a new BeginningActivity
		// skips the guide, as laterLaunchSkipsGuideToSplash checks.
		Robolectric.buildActivity(BeginningActivity.class).setup().pause().stop();
	}

	private void back(Activity a) {
		// Only ACTION_DOWN is sent, and the tests count that as one back press.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private void menuKey(Activity a) {
		// The menu key press is made through openOptionsMenu; the tests expect each press to
		// toggle the side menu.
		a.openOptionsMenu();
		idle();
	}

	private void touch(View v, float x, float y) {
		// Down and up at the same point 5 ms apart make a tap with no movement.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, x, y, 0));
	}

	private MainActivity main() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return a;
	}

	private void swipe(View v, float from, float to) {
		// Sends down at from, moves through the midpoint to to, then up, all at y 100 over 30 ms.
		// Going from w - 10 to 10 moves the guide on by one page.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, to, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, to, 100, 0));
		idle();
	}

	private Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
		// Returns null when the click started no activity.
		return shadowOf(a).getNextStartedActivity();
	}

	private void installImooc() {
		// Registers the package in the shadow package manager, so installed-package lookups find
		// it.
		PackageInfo info = new PackageInfo();
		info.packageName = "cn.com.open.mooc";
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	private boolean pref(String key) {
		return PreferenceManager.getDefaultSharedPreferences(app).getBoolean(key, false);
	}

	private void setInstalledBefore(boolean v) {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_imooc_installed_before", v).commit();
	}

	private AppServer server() throws Exception {
		AppServer s = AppServer.start();
		s.clear();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return s;
	}

	@Test
	public void guidePagesSwipeWithDotsAndStartOpensSplash() {
		BeginningActivity a = Robolectric.buildActivity(BeginningActivity.class).setup().get();
		BeginningScrollLayout pages = a.findViewById(R.id.beginninglayout);
		ViewGroup dots = a.findViewById(R.id.IndicatorLayi);
		// The layout must be measured for the swipes to work, hence the width check.
		int w = pages.getWidth();
		assertTrue(w > 0);
		assertEquals(3, pages.getChildCount());
		// The disabled dot marks the current page. It is dot 0 at the start, dot 1 after the first
		// left swipe and dot 2 after the second. After the swipe back right it is dot 1 again, and
		// dot 2 is enabled.
		assertFalse(dots.getChildAt(0).isEnabled());
		swipe(pages, w - 10, 10);
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(1).isEnabled());
		swipe(pages, w - 10, 10);
		assertFalse(dots.getChildAt(2).isEnabled());
		swipe(pages, 10, w - 10);
		assertFalse(dots.getChildAt(1).isEnabled());
		assertTrue(dots.getChildAt(2).isEnabled());
		opens(SplashScreen.class, click(a, R.id.btn_start_test));
		// The start button opens the splash with the zoom-out transition and finishes the guide.
		assertEquals(R.anim.zoom_out_enter, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.zoom_out_exit, shadowOf(a).getPendingTransitionExitAnimationResourceId());
		assertTrue(a.isFinishing());
	}

	@Test
	public void laterLaunchSkipsGuideToSplash() {
		firstLaunch();
		BeginningActivity a = Robolectric.buildActivity(BeginningActivity.class).setup().get();
		// On a later launch, the guide layout is never set; the activity finishes and opens the
		// splash.
		assertNull(a.findViewById(R.id.beginninglayout));
		assertTrue(a.isFinishing());
		opens(SplashScreen.class, nextStartedActivity());
	}

	@Test
	public void splashShowsSavedRemarkCountsDownAndOpensMain() {
		app.getSharedPreferences("user_famousremark", Context.MODE_PRIVATE).edit()
				.putString("user_famousremark_word", "my own remark").commit();
		SplashScreen s = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// With the timer cancelled, the test drives the countdown by running countdownTask by
		// hand.
		s.countdownTimer.cancel();
		assertEquals("my own remark", ((TextView) s.findViewById(R.id.remarkView)).getText().toString());
		int[] images = { R.drawable.five, R.drawable.four, R.drawable.three, R.drawable.two, R.drawable.one };
		// Each run of countdownTask shows the next image, from five down to one, and nothing opens
		// before a run. Once the fifth run and idle() have happened, the database must exist and
		// the main screen must be opened.
		for (int i = 0; i < 5; i++) {
			assertNull(nextStartedActivity());
			s.countdownTask.run();
			assertEquals(images[i], shadowOf(s.findViewById(R.id.splashImage).getBackground()).getCreatedFromResId());
		}
		assertTrue(DB.exists());
		idle();
		opens(MainActivity.class, nextStartedActivity());
		assertTrue(s.isFinishing());
	}

	@Test
	public void splashRandomRemarkAndSkipCopiesDatabaseOnlyOnFirstRunOfVersion() {
		SplashScreen s = Robolectric.buildActivity(SplashScreen.class).setup().get();
		List<String> all = Arrays.asList(app.getResources().getStringArray(R.array.everyday_remark));
		// With no saved remark, the splash shows one of the everyday_remark entries.
		assertTrue(all.contains(((TextView) s.findViewById(R.id.remarkView)).getText().toString()));
		s.findViewById(R.id.skipButton).performClick();
		// delete() returning true proves the first skip copied the database. The second splash of
		// the same version must not copy it again, so the file stays absent.
		assertTrue(DB.delete());
		idle();
		opens(MainActivity.class, nextStartedActivity());
		s = Robolectric.buildActivity(SplashScreen.class).setup().get();
		s.findViewById(R.id.skipButton).performClick();
		idle();
		assertFalse(DB.exists());
		opens(MainActivity.class, nextStartedActivity());
	}

	@Test
	public void mainEntriesAndToolbarOpenTheirScreens() {
		MainActivity a = main();
		int[] entries = { R.id.basic_manual_menu, R.id.arithmetic_manual_menu, R.id.samples_manual_menu,
				R.id.interview_manual_menu, R.id.source_manual_menu, R.id.library_manual_menu };
		int[] titles = { R.string.basic_title, R.string.arithmetic_title, R.string.samples_title,
				R.string.tools_title, R.string.framework_title, R.string.library_title };
		for (int i = 0; i < 6; i++) {
			Intent in = click(a, entries[i]);
			opens(ContentListActivity.class, in);
			// The six entries open ContentListActivity with TYPE 1 to 6 in array order and the
			// matching section title.
			assertEquals(i + 1, in.getIntExtra("TYPE", 0));
			assertEquals(a.getString(titles[i]), in.getStringExtra("SECTION"));
		}
		Intent mine = click(a, R.id.software_manual_menu);
		opens(ArticleActivity.class, mine);
		// The software entry opens ArticleActivity with TYPE 15.
		assertEquals(15, mine.getIntExtra("TYPE", 0));
		// ids and targets are paired by index: help_icon opens FavoriteContentListActivity and
		// share_icon opens DocEditActivity.
		int[] ids = { R.id.official_manual_menu, R.id.setting, R.id.help_icon, R.id.share_icon, R.id.recommend_icon };
		Class<?>[] targets = { AndroidChinaActivity.class, SettingActivity.class,
				FavoriteContentListActivity.class, DocEditActivity.class, RecommandActivity.class };
		for (int i = 0; i < ids.length; i++) {
			opens(targets[i], click(a, ids[i]));
		}
	}

	@Test
	public void menuIconMenuKeyAndPageTouchMoveTheSideMenu() {
		MainActivity a = main();
		View scroll = a.findViewById(R.id.scroll_layout);
		int w = a.findViewById(R.id.menu_layout).getMeasuredWidth();
		assertTrue(w > 0);
		// The side menu starts open with no scroll; closed means the layout is scrolled by the
		// menu's measured width w.
		assertTrue(a.menuOpen);
		assertEquals(0, scroll.getScrollX());
		a.findViewById(R.id.menu_icon).performClick();
		assertEquals(w, scroll.getScrollX());
		assertFalse(a.menuOpen);
		menuKey(a);
		assertEquals(0, scroll.getScrollX());
		assertTrue(a.menuOpen);
		menuKey(a);
		assertEquals(w, scroll.getScrollX());
		// Tapping an entry while the menu is closed scrolls back to 0 and reopens it.
		touch(a.findViewById(R.id.samples_manual_menu), 5, 5);
		assertEquals(0, scroll.getScrollX());
		assertTrue(a.menuOpen);
	}

	@Test
	public void menuOffsetsNeverAddUp() {
		MainActivity a = main();
		View scroll = a.findViewById(R.id.scroll_layout);
		View toolbar = a.findViewById(R.id.toolbar_layout);
		int w = a.findViewById(R.id.menu_layout).getMeasuredWidth();
		for (int i = 0; i < 3; i++) {
			// Two taps near the toolbar's right edge bring the offset to 0 from either start: 0 in
			// the first round and w in the next two.
			touch(toolbar, toolbar.getWidth() - 5, 10);
			touch(toolbar, toolbar.getWidth() - 5, 10);
			assertEquals(0, scroll.getScrollX());
			a.findViewById(R.id.menu_icon).performClick();
			assertEquals(w, scroll.getScrollX());
			back(a);
			assertEquals(0, scroll.getScrollX());
			a.findViewById(R.id.menu_icon).performClick();
		}
		// After three rounds the offset is exactly w, not a multiple of it, so opening and closing
		// never adds to an earlier offset.
		assertEquals(w, scroll.getScrollX());
	}

	@Test
	public void backTwiceWithinIntervalExits() {
		MainActivity a = main();
		// The first back press only shows the exit toast; a second one right after it finishes the
		// activity.
		back(a);
		assertEquals(a.getString(R.string.exit_message), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		back(a);
		assertTrue(a.isFinishing());
	}

	@Test
	public void backExpandsCollapsedMenuAndLatePressOnlyWarnsAgain() {
		MainActivity a = main();
		a.findViewById(R.id.menu_icon).performClick();
		// With the menu closed, back reopens it and shows no toast.
		back(a);
		assertTrue(a.menuOpen);
		assertEquals(0, ShadowToast.shownToastCount());
		back(a);
		// 2100 ms pass on the main looper, so the next back is too late: it warns again, making
		// two toasts, and only a fourth quick back finishes.
		shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(2100));
		back(a);
		assertFalse(a.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());
		back(a);
		assertTrue(a.isFinishing());
	}

	@Test
	public void sideMenuLinksOpenTheirScreens() {
		MainActivity a = main();
		opens(HelpActivity.class, click(a, R.id.app_help));
		opens(OfficialActivity.class, click(a, R.id.app_recommend));
		Intent about = click(a, R.id.app_about);
		opens(AboutActivity.class, about);
		Activity ab = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		// The about screen, built from the started intent, shows the app name followed by 1.0.
		assertEquals(a.getString(R.string.app_name) + " 1.0",
				((TextView) ab.findViewById(R.id.about_version)).getText().toString());
		Intent chooser = click(a, R.id.app_share);
		// Share wraps an ACTION_SEND carrying the fixed share text in a chooser.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("学习C语言，我推荐C语言学习手册，分类清晰，内容丰富，真的很棒！。", send.getStringExtra(Intent.EXTRA_TEXT));
		// No dialog may exist before feedback, so the Feedback dialog found next is the one that
		// click opened.
		assertNull(ShadowDialog.getLatestDialog());
		click(a, R.id.feedback_view);
		assertEquals("Feedback", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void checkForUpdatesAnswersDialogLatestOrTimeOut() {
		MainActivity a = main();
		click(a, R.id.app_check_update);
		// With no newer version published, the check only toasts that this is the latest. After
		// publishVersion(app, 2, "2.0") it shows a dialog, and with no network it toasts time_out.
		assertEquals(a.getString(R.string.crucial_lately_version), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		UmengUpdateAgent.publishVersion(app, 2, "2.0");
		click(a, R.id.app_check_update);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(a, R.id.app_check_update);
		assertEquals(a.getString(R.string.time_out), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mainUploadsImoocInstallRecordOnce() throws Exception {
		AppServer srv = server();
		installImooc();
		main();
		List<Map<String, String>> recs = srv.records(SERVLET);
		// Exactly one record is posted, with isnew Y and the device imei, and the
		// is_upload_imooc_info flag is set. A second main screen posts nothing more.
		assertEquals(1, recs.size());
		assertEquals("Y", recs.get(0).get("isnew"));
		assertEquals("860000000000001", recs.get(0).get("imei"));
		assertTrue(pref("is_upload_imooc_info"));
		main();
		assertEquals(1, srv.records(SERVLET).size());
	}

	@Test
	public void uploadNeedsNetworkAndImoocNotSeenBeforeAndX555LeavesFlagFalse() throws Exception {
		AppServer srv = server();
		// No record is posted while the package is missing, while offline, or while
		// is_imooc_installed_before is true.
		main();
		installImooc();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		main();
		// The saved NetworkInfo is put back, so only the installed-before flag blocks the third
		// main screen.
		shadowOf(cm).setActiveNetworkInfo(net);
		setInstalledBefore(true);
		main();
		assertTrue(srv.records(SERVLET).isEmpty());
		setInstalledBefore(false);
		// With a null device id the record is still posted, but is_upload_imooc_info stays false.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
		main();
		assertEquals(1, srv.records(SERVLET).size());
		assertFalse(pref("is_upload_imooc_info"));
	}

	@Test
	public void laterLaunchReportsImoocSeenAtFirstRun() throws Exception {
		AppServer srv = server();
		// The package is installed before the first launch, so the next launch reports it with
		// isnew N, and a third launch posts nothing more.
		installImooc();
		firstLaunch();
		Robolectric.buildActivity(BeginningActivity.class).setup();
		idle();
		List<Map<String, String>> recs = srv.records(SERVLET);
		assertEquals(1, recs.size());
		assertEquals("N", recs.get(0).get("isnew"));
		Robolectric.buildActivity(BeginningActivity.class).setup();
		idle();
		assertEquals(1, srv.records(SERVLET).size());
	}
}
