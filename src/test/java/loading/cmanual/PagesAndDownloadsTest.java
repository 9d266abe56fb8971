/*
 * Robolectric tests for the community page, the points award screen, the download recommendations
 * and the download service. Each test drives a real activity or service by clicks and checks the
 * intents, toasts, dialogs, colours and texts that result. Award tests seed the points balance
 * through Jao.getInstance(app).earnForTest. Tests that post requests start AppServer, clear its
 * records and make AsyncTask run inline, so a post has finished before its records are read.
 * Download tests poll the background fetch with short sleeps, and a lost connection is simulated
 * by setting the active NetworkInfo to null.
 */
package loading.cmanual;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Service;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import appserver.AppServer;

import com.umeng.analytics.MobclickAgent;

import hh.jj.kk.Jao;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class PagesAndDownloadsTest extends AppTestBase {

	/**
	 * Points are earned before setup, so the score shown at creation already includes them.
	 * Repeated calls within one test add up on the same Jao instance, which the colour test relies
	 * on.
	 */
	private AwardActivity award(int points) {
		Jao.getInstance(app).earnForTest(points);
		return Robolectric.buildActivity(AwardActivity.class).setup().get();
	}

	private void noNetwork() {
		// With no active NetworkInfo, the app's connectivity checks see no connection.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private void submitEmail(AwardActivity activity, String email) {
		// Only valid when the balance and network allow the email dialog. When the balance is
		// short, the latest dialog has no custom view, so setText would fail on null.
		activity.findViewById(R.id.award_to_mail).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(email);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static int background(View view) {
		// Works only while the view's background is a ColorDrawable; any other drawable throws
		// ClassCastException.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void officialPageEntriesOpenTheirAddresses() {
		OfficialActivity activity = Robolectric.buildActivity(OfficialActivity.class).setup().get();
		// views and urls are paired by index, so both arrays must keep the same length and order.
		// Each click is checked against the next started intent.
		int[] views = { R.id.community_forum, R.id.community_blog, R.id.community_website, R.id.community_qqgroup };
		int[] urls = { R.string.forum_url, R.string.blog_url, R.string.website_url, R.string.qq_group_url };
		for (int i = 0; i < views.length; i++) {
			activity.findViewById(views[i]).performClick();
			Intent intent = nextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(app.getString(urls[i]), intent.getDataString());
		}
		activity.findViewById(R.id.community_contact).performClick();
		Intent mail = nextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		// The contact entry builds a mailto Uri from contact_email, and it is compared as a Uri,
		// not as text.
		assertEquals(Uri.parse("mailto:" + app.getString(R.string.contact_email)), mail.getData());
		activity.findViewById(R.id.community_award).performClick();
		assertEquals(AwardActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void awardShowsBalanceAndOffersTheWallBelow700() {
		AwardActivity activity = award(0);
		assertEquals("0", text(activity.findViewById(R.id.award_score_text)));
		// With 0 points, the submit button shows the wall dialog instead of asking for an email.
		activity.findViewById(R.id.award_submit).performClick();
		AlertDialog wall = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(wall.isShowing());
		activity.findViewById(R.id.award_to_mail).performClick();
		idle();
		assertEquals("积分不足，请先获得积分！", ShadowToast.getTextOfLatestToast());
		// A mail click with too few points shows a toast and a second dialog. assertNotSame proves
		// that dialog is new, and its null custom view proves it is not the email input that
		// submitEmail fills.
		assertNotSame(wall, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView());
	}

	@Test
	public void balanceColourFollowsThe20And50Thresholds() {
		// Earnings add up, so the balances become 19, 20, 49 and 50. 19 is below 20 and shows red,
		// 20 and 49 show the dark text colour, and 50 shows green.
		int[] earn = { 19, 1, 29, 1 };
		int[] colour = { R.color.bg_red_1, R.color.text_dark, R.color.text_dark, R.color.award_text_green };
		for (int i = 0; i < earn.length; i++) {
			// Each round builds a fresh AwardActivity, so the colour is chosen again from the new
			// balance.
			TextView score = award(earn[i]).findViewById(R.id.award_score_text);
			assertEquals(app.getColor(colour[i]), score.getCurrentTextColor());
		}
	}

	@Test
	public void mailButtonNeedsNetwork() {
		AwardActivity activity = award(700);
		// The network is cut after setup, so the check runs on the click and before any dialog.
		// Even with 700 points, the only result is the no-network toast, and no dialog appears.
		noNetwork();
		activity.findViewById(R.id.award_to_mail).performClick();
		idle();
		assertEquals("网络不可用，请确保已经连接上网络！", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void emailFor700PointsIsPostedOncePerDayAndSpendsThePoints() throws Exception {
		AppServer server = AppServer.start();
		server.clear();
		// AsyncTask work runs on the calling thread, so the request is sent before submitEmail
		// returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		AwardActivity activity = award(0);
		// These 700 points arrive after setup, while the screen still shows 0. The request below
		// still goes through, so the mail flow reads the current balance when clicked.
		Jao.getInstance(app).earnForTest(700);
		// A malformed address gets only the format toast, and nothing reaches the servlet.
		submitEmail(activity, "user@mail");
		assertEquals("邮箱格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());
		assertTrue(server.records("/servlet/UserApplyInfoServlet").isEmpty());

		submitEmail(activity, "user@example.com");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("信息已收到"));
		// AppServer keeps each request to the servlet path as a map of its fields. Exactly one
		// must arrive, carrying the email, credit 700, manualtype C and the device imei.
		List<Map<String, String>> records = server.records("/servlet/UserApplyInfoServlet");
		assertEquals(1, records.size());
		assertEquals("user@example.com", records.get(0).get("email"));
		assertEquals("700", records.get(0).get("credit"));
		assertEquals("C", records.get(0).get("manualtype"));
		assertEquals("860000000000001", records.get(0).get("imei"));
		// A granted request spends the full 700, and the score text drops to 0 without rebuilding
		// the activity.
		assertEquals(0, Jao.getInstance(app).jbo());
		assertEquals("0", text(activity.findViewById(R.id.award_score_text)));

		Jao.getInstance(app).earnForTest(700);
		// A second request after re-earning 700 is refused with the repeat-click toast and posts
		// nothing, so the servlet still holds one record.
		submitEmail(activity, "user@example.com");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请不要重复点击获取按钮"));
		assertEquals(1, server.records("/servlet/UserApplyInfoServlet").size());
	}

	@Test
	public void refusedApplyShowsServerErrorAndKeepsThePoints() throws Exception {
		AppServer.start().clear();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// A null device id makes the apply fail: the server_error toast shows, and both the stored
		// balance and the score text stay at 700.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
		AwardActivity activity = award(700);
		submitEmail(activity, "user@example.com");
		assertEquals(app.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
		assertEquals(700, Jao.getInstance(app).jbo());
		assertEquals("700", text(activity.findViewById(R.id.award_score_text)));
	}

	@Test
	public void manualEntriesToggleTheirDownloadsWhenOnline() {
		RecommandActivity activity = Robolectric.buildActivity(RecommandActivity.class).setup().get();
		// Without a published config value, the promo block stays hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.imooc_promo_layout).getVisibility());
		// The download entries reuse the community_contact and community_website ids. views, urls,
		// names and labels are matched by index.
		int[] views = { R.id.community_contact, R.id.community_website };
		String[] urls = { "https://app.xiaomi.com/download/52160", "https://app.xiaomi.com/download/20428" };
		String[] names = { "Android学习手册", "Java学习手册" };
		int[] labels = { R.string.recommend_android, R.string.recommend_java };
		for (int i = 0; i < views.length; i++) {
			View view = activity.findViewById(views[i]);
			view.performClick();
			// The first click starts DownloadService with url and downname extras and turns the
			// entry into a stop button on the more_down colour. The second click stops the service
			// and restores the more_phone colour and the entry's own label.
			Intent started = shadowOf(app).getNextStartedService();
			assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
			assertEquals(urls[i], started.getStringExtra("url"));
			assertEquals(names[i], started.getStringExtra("downname"));
			assertEquals(app.getColor(R.color.more_down), background(view));
			assertEquals(app.getString(R.string.stopdownload), text(view));
			view.performClick();
			assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
			assertEquals(app.getColor(R.color.more_phone), background(view));
			assertEquals(app.getString(labels[i]), text(view));
		}
		// When offline, a click only shows the no-connection toast and starts no service.
		noNetwork();
		activity.findViewById(R.id.community_contact).performClick();
		idle();
		assertEquals("无网络连接！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void imoocPromoShowsWhenPublishedAndTogglesItsDownload() {
		// The config value is published before the activity is built, because visibility is
		// decided during setup.
		MobclickAgent.publishConfigParam(app, "imooc_show_key", "Y");
		RecommandActivity activity = Robolectric.buildActivity(RecommandActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imooc_promo_layout).getVisibility());
		View link = activity.findViewById(R.id.imooc_promo_link);
		link.performClick();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
		assertEquals("慕课网", started.getStringExtra("downname"));
		assertEquals("https://www.imooc.com/mobile/imooc_3.6.0_10102033_android.apk", started.getStringExtra("url"));
		// The promo link has its own toggle states: blue with the downloading text while running,
		// and green with the download text after stopping.
		assertEquals(app.getColor(R.color.blue), background(link));
		assertEquals(app.getString(R.string.downloading), text(link));
		link.performClick();
		assertNotNull(shadowOf(app).getNextStoppedService());
		assertEquals(app.getColor(R.color.green), background(link));
		assertEquals(app.getString(R.string.download), text(link));
	}

	private DownloadService download(String url) {
		// onStartCommand is called directly with startId 1 after create(). START_NOT_STICKY means
		// the system will not restart the service after killing it. The service is returned so its
		// downloadFile field can be read.
		Intent intent = new Intent(app, DownloadService.class).putExtra("url", url).putExtra("downname", "Android学习手册");
		DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().get();
		assertEquals(Service.START_NOT_STICKY, service.onStartCommand(intent, 0, 1));
		return service;
	}

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void downloadShowsProgressSavesTheFileAndInstallsIt() throws Exception {
		AppServer server = AppServer.start();
		byte[] apk = new byte[50000];
		// Seed 7 makes the 50000 bytes the same on every run, so the saved file can be compared
		// byte for byte.
		new java.util.Random(7).nextBytes(apk);
		server.serveFile("/download/52160", apk);
		DownloadService service = download("https://app.xiaomi.com/download/52160");
		// Notification id 1234 is the download's progress notification, built on the custom
		// layout.
		Notification shown = notifications().getNotification(1234);
		assertEquals(R.layout.customer_notification_layout, shown.contentView.getLayoutId());
		Intent install = null;
		// Polls up to 500 times, 20 ms apart (about 10 seconds), for the install intent. If it
		// never comes, install stays null and the getAction check below throws.
		for (int i = 0; i < 500 && install == null; i++) {
			Thread.sleep(20);
			idle();
			install = nextStartedActivity();
		}
		// The file is saved under cmanual in external storage and named after the url's last path
		// segment, 52160 here.
		File file = new File(Environment.getExternalStorageDirectory(), "cmanual/52160");
		assertEquals(file, service.downloadFile);
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(file), install.getData());
		// Once the download finishes, the progress notification is cancelled.
		assertNull(notifications().getNotification(1234));
	}

	@Test
	public void failedFetchCancelsTheNotification() throws Exception {
		// The .invalid top-level domain never resolves, so this fetch always fails.
		DownloadService service = download("http://nowhere.invalid/download/1.apk");
		assertNotNull(notifications().getNotification(1234));
		// Waits until the notification is cancelled, with the same 10-second cap. The failure path
		// then shows the failure toast, starts no install and stops the service by itself.
		for (int i = 0; i < 500 && notifications().getNotification(1234) != null; i++) {
			Thread.sleep(20);
			idle();
		}
		assertNull(notifications().getNotification(1234));
		assertNull(nextStartedActivity());
		assertEquals("下载文件失败", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void androidChinaButtonOpensTheApk() {
		Robolectric.buildActivity(AndroidChinaActivity.class).setup().get().findViewById(R.id.android_china).performClick();
		Intent intent = nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://www.appportal.example/wp-content/uploads/2014/09/Portal_v1.0.apk", intent.getDataString());
	}
}
