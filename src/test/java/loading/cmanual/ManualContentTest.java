/*
 * Drives the app under Robolectric against the manual database it copies at start, following the
 * same taps a user makes. It covers opening the basics section from the main menu, grouped listing
 * and search, and which articles open. It also checks how content splits into text, picture,
 * coloured-line and code views, and the heart that favourites an article. The favourites screen,
 * its search, the optional banner, and the error path when the database folder cannot be made are
 * covered as well. Expected titles and counts come from that copied data.
 */
package loading.cmanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import loading.cmanual.db.DatabaseHelper;
import loading.cmanual.vos.ContentVO;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ManualContentTest extends AppTestBase {
	/**
	 * Shows the basics section as rendered by shown(): two groups and four articles in
	 * showflag-then-id order, matching the " 4篇" count.
	 */
	private static final String BASICS = "基础语法:变量与数据类型,循环语句|指针与内存:指针入门,动态内存分配";
	/**
	 * Lists the favourites after hearting (0,0), (0,1) and (1,0); dynamic memory allocation is
	 * absent because it was never hearted.
	 */
	private static final String FAVOURITES = "基础语法:变量与数据类型,循环语句|指针与内存:指针入门";

	private ContentListActivity basics() {
		return open(ContentListActivity.class, clickOnMain(R.id.basic_manual_menu));
	}

	/**
	 * Children get flat positions only while their group is expanded, so the group is expanded
	 * first. For example, with only group 1 open, (1,0) is flat row 2.
	 */
	private Intent clickChild(ExpandableListView list, int group, int child) {
		list.expandGroup(group);
		list.performItemClick(null, list.getFlatListPosition(
				ExpandableListView.getPackedPositionForChild(group, child)), 0);
		idle();
		return nextStartedActivity();
	}

	private ContentActivity read(int group, int child) {
		ContentListActivity list = basics();
		return open(ContentActivity.class, clickChild(list.listView, group, child));
	}

	/**
	 * Reads importance straight from the table, so tests check what the heart stored rather than
	 * only its icon.
	 */
	private int importance(String table, int id) {
		SQLiteDatabase db = DatabaseHelper.getInstance(app).openDatabase();
		Cursor cursor = db.rawQuery("select importance from " + table + " where id=" + id, null);
		cursor.moveToFirst();
		int value = cursor.getInt(0);
		db.close();
		return value;
	}

	private static int colorOf(TextView view) {
		ForegroundColorSpan[] spans = ((Spanned) view.getText()).getSpans(0, view.length(),
				ForegroundColorSpan.class);
		// Returns 0 when the text has no colour span; only the first span is checked.
		return spans.length == 0 ? 0 : spans[0].getForegroundColor();
	}

	private static int iconOf(ContentActivity activity) {
		// Identifies the heart by the drawable resource it was created from, through Robolectric's
		// shadow.
		return shadowOf(activity.favoriteIcon.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void sectionListGroupsArticlesAndFiltersAsOneTypes() {
		Intent intent = clickOnMain(R.id.basic_manual_menu);
		// The list screen gets the section number, 1 for basics, while ContentActivity's intent
		// carries the table name c_basic.
		assertEquals(1, intent.getExtras().get("TYPE"));
		ContentListActivity activity = open(ContentListActivity.class, intent);
		assertEquals("基础知识", ((TextView) activity.findViewById(R.id.section)).getText().toString());
		assertEquals(" 4篇", ((TextView) activity.findViewById(R.id.count)).getText().toString());
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.content_list);
		assertEquals(BASICS, shown(list));
		EditText search = (EditText) activity.findViewById(R.id.searchbox);
		assertEquals("搜索知识点", search.getHint().toString());
		// The list is checked right after setText with no idle, so the search filter runs
		// synchronously from the text change.
		search.setText("指针");
		assertEquals("指针与内存:指针入门", shown(list));
		activity.findViewById(R.id.clear_button).performClick();
		assertEquals("", search.getText().toString());
		assertEquals(BASICS, shown(list));
	}

	@Test
	public void onlyFreeOrFavouritedArticlesOpen() {
		ExpandableListView list = basics().listView;
		// Opening an article passes its ContentVO, its table name and its child position; (0,1)
		// and (0,0) open as ids 102 and 101.
		Intent favourite = clickChild(list, 0, 1);
		assertEquals(ContentActivity.class.getName(), favourite.getComponent().getClassName());
		assertEquals(102, ((ContentVO) favourite.getSerializableExtra("CONTENT")).getId());
		assertEquals("c_basic", favourite.getStringExtra("TYPE"));
		assertEquals(1, favourite.getIntExtra("child_position", -1));
		assertEquals(101, ((ContentVO) clickChild(list, 0, 0).getSerializableExtra("CONTENT")).getId());
		// (1,1) does not open the article. The official screen opens instead, with a toast asking
		// the user to support the author with the full version.
		Intent locked = clickChild(list, 1, 1);
		assertEquals(OfficialActivity.class.getName(), locked.getComponent().getClassName());
		assertEquals("亲，使用正版支持一下作者吧！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void readingShowsTextPictureColouredLineAndCode() {
		// Size 24 is stored before the article opens, so the body views are built at 24 instead of
		// the default 18.
		app.getSharedPreferences("user_textsize", 0).edit().putFloat("user_textsize_word", 24).commit();
		ContentActivity activity = read(1, 0);
		assertEquals("指针入门", ((TextView) activity.findViewById(R.id.content_title)).getText().toString());
		LinearLayout content = (LinearLayout) activity.findViewById(R.id.content_text);
		// The pointer article becomes four children, in order: text, picture, red line, code.
		assertEquals(4, content.getChildCount());
		TextView text = (TextView) content.getChildAt(0);
		assertEquals("指针变量保存的是另一个变量的地址。", text.getText().toString().trim());
		assertEquals(24f, text.getTextSize(), 0.01);
		TextView red = (TextView) content.getChildAt(2);
		assertEquals("用&取地址，用*访问指针指向的值。", red.getText().toString().trim());
		assertEquals(0xFFFF0000, colorOf(red));
		TextView code = (TextView) content.getChildAt(3);
		assertTrue(code.getText().toString().startsWith("int a = 10;"));
		// The code starts with int, a keyword, so at least one colour span must be present.
		assertTrue(colorOf(code) != 0);
		content.getChildAt(1).performClick();
		Intent show = nextStartedActivity();
		// The picture path is relative to the assets folder, and ShowImageActivity loads it from
		// there in its WebView.
		assertEquals("img/pointer.png", show.getStringExtra("imgpath"));
		WebView web = (WebView) open(ShowImageActivity.class, show).findViewById(R.id.extra_bottom_webview);
		assertEquals("file:///android_asset/img/pointer.png", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void contentStartingWithCodeRendersTheCodeAndKeepsHtml() {
		SQLiteDatabase db = DatabaseHelper.getInstance(app).openDatabase();
		// Rewrites the article to begin with a code block; \r\n separates the parts, and the <b>
		// tag sits in the text part after it.
		db.execSQL("update c_basic set content=? where id=101", new Object[] { "[code=java]int x = 1;[/code]\r\n<b>粗</b>\r\n尾" });
		db.close();
		LinearLayout content = (LinearLayout) read(0, 0).findViewById(R.id.content_text);
		// The code lands at index 1 and the HTML part at 2, so one child still comes before the
		// leading code block.
		assertEquals(3, content.getChildCount());
		assertEquals("int x = 1;", ((TextView) content.getChildAt(1)).getText().toString());
		Spanned text = (Spanned) ((TextView) content.getChildAt(2)).getText();
		// The line break survives, and the next line starts with eight spaces of indent.
		assertEquals("粗\r\n        尾", text.toString().trim());
		// A single StyleSpan shows that <b> became bold styling rather than literal text.
		assertEquals(1, text.getSpans(0, text.length(), StyleSpan.class).length);
	}

	@Test
	public void partsSplitBySeparatorAndBlueLines() {
		LinearLayout content = (LinearLayout) read(0, 1).findViewById(R.id.content_text);
		// The loops article has three parts; the last is a blue line at the default size 18, since
		// no size was stored in this test.
		assertEquals(3, content.getChildCount());
		TextView last = (TextView) content.getChildAt(2);
		assertEquals("do-while循环至少执行一次循环体。", last.getText().toString().trim());
		assertEquals(0xFF0000FF, colorOf(last));
		assertEquals(18f, last.getTextSize(), 0.01);
	}

	private FavoriteContentListActivity favourites() {
		return open(FavoriteContentListActivity.class, clickOnMain(R.id.help_icon));
	}

	/** Taps the heart of each basics article at (group, child), as the user does. */
	private void favourite(int... positions) {
		// Positions come in (group, child) pairs, so the count must be even, and each pair opens
		// its article afresh from the main screen.
		for (int i = 0; i < positions.length; i += 2) {
			read(positions[i], positions[i + 1]).favoriteIcon.performClick();
		}
	}

	@Test
	public void heartFlipsFavouriteOnEachTap() {
		ContentActivity activity = read(0, 0);
		assertEquals(R.drawable.unfavorited, iconOf(activity));
		// Importance becomes 7 when hearted and 8 when unhearted, and the icon must match after
		// every tap.
		int[] expected = { 7, 8, 7 };
		for (int importance : expected) {
			activity.findViewById(R.id.content_favorite).performClick();
			assertEquals(importance, importance("c_basic", 101));
			assertEquals(importance == 7 ? R.drawable.favorited : R.drawable.unfavorited, iconOf(activity));
		}
	}

	@Test
	public void heartOfArticleOpenedFromFavouritesUpdatesItsOwnTable() {
		favourite(0, 0);
		ExpandableListView list = favourites().contentListView;
		// Row 1 is the first child under group 0, the hearted article 101, because the favourites
		// screen shows that group expanded.
		list.performItemClick(null, 1, 0);
		ContentActivity activity = open(ContentActivity.class, nextStartedActivity());
		assertEquals(R.drawable.favorited, iconOf(activity));
		activity.favoriteIcon.performClick();
		// Although the article was opened from favourites, the heart updates c_basic, the table
		// the article comes from.
		assertEquals(8, importance("c_basic", 101));
		assertEquals(R.drawable.unfavorited, iconOf(activity));
		activity.favoriteIcon.performClick();
		assertEquals(7, importance("c_basic", 101));
		assertEquals(R.drawable.favorited, iconOf(activity));
	}

	@Test
	public void imoocBannerOnlyWhenSwitchedOnAndAppAbsent() {
		assertEquals(View.GONE, read(0, 0).imoocBanner.getVisibility());
		// Turns on the online switch; before this the banner stays gone.
		com.umeng.analytics.MobclickAgent.publishConfigParam(app, "imooc_show_key", "Y");
		ContentActivity activity = read(0, 0);
		assertEquals(View.VISIBLE, activity.imoocBanner.getVisibility());
		activity.imoocBanner.performClick();
		// Tapping the banner starts DownloadService with a download address and then hides the
		// banner.
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
		assertTrue(download.getStringExtra("url").startsWith("https://www.imooc.com/"));
		assertEquals(View.GONE, activity.imoocBanner.getVisibility());
		PackageInfo imooc = new PackageInfo();
		imooc.packageName = "cn.com.open.mooc";
		// Once that app's package is installed, the banner stays hidden even with the switch on.
		shadowOf(app.getPackageManager()).installPackage(imooc);
		assertEquals(View.GONE, read(0, 0).imoocBanner.getVisibility());
	}

	@Test
	public void favouritesSayDataErrorWhenTheDatabaseCannotBeCopied() throws Exception {
		File dir = new File("sdcard/cmanual");
		for (File file : dir.listFiles()) {
			file.delete();
		}
		dir.delete();
		// A plain file where the folder should be stops the database copy, so the favourites
		// screen shows the data-error toast and finishes.
		assertTrue(dir.createNewFile());
		try {
			FavoriteContentListActivity activity = favourites();
			assertEquals("数据错误！", ShadowToast.getTextOfLatestToast());
			assertTrue(activity.isFinishing());
		} finally {
			// Deleting the file in finally lets later tests create the folder again.
			dir.delete();
		}
	}

	@Test
	public void favouritesListsSearchesAndOpens() {
		// Before any heart is tapped, the favourites count reads " 0篇".
		assertEquals(" 0篇", ((TextView) favourites().findViewById(R.id.content_list_subcount)).getText().toString());
		favourite(0, 0, 0, 1, 1, 0);
		FavoriteContentListActivity activity = favourites();
		assertEquals("我的收藏", ((TextView) activity.findViewById(R.id.content_list_title)).getText().toString());
		assertEquals(" 3篇", ((TextView) activity.findViewById(R.id.content_list_subcount)).getText().toString());
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.content_list_view);
		assertEquals(FAVOURITES, shown(list));
		EditText search = (EditText) activity.findViewById(R.id.search_editText);
		search.setText("指针");
		assertEquals("指针与内存:指针入门", shown(list));
		activity.findViewById(R.id.search_icon).performClick();
		assertEquals("", search.getText().toString());
		assertEquals(FAVOURITES, shown(list));
		// Row 2 is (0,1), id 102, opened with user_favorite set to true.
		list.performItemClick(null, 2, 0);
		Intent intent = nextStartedActivity();
		assertEquals(102, ((ContentVO) intent.getSerializableExtra("CONTENT")).getId());
		assertTrue(intent.getBooleanExtra("user_favorite", false));
	}

	@Test
	public void searchBindsTheWordAndFollowsSearchMode() {
		ContentListActivity activity = basics();
		// A lone quote matches no title and goes to SQL as a bound parameter, so it raises no
		// syntax error.
		activity.searchBox.setText("'");
		assertEquals("", shown(activity.listView));
		// Mode 1 moves the search into content, where the variables article contains a quote.
		app.getSharedPreferences("user_search", 0).edit().putInt("user_search_word", 1).commit();
		activity.searchBox.setText("'");
		assertEquals("基础语法:变量与数据类型", shown(activity.listView));
		SQLiteDatabase db = DatabaseHelper.getInstance(app).openDatabase();
		// Hearts both group-0 articles directly by storing importance 7.
		db.execSQL("update c_basic set importance=7 where id in (101, 102)");
		db.close();
		FavoriteContentListActivity favourites = open(FavoriteContentListActivity.class,
				new Intent(app, FavoriteContentListActivity.class));
		// The favourites search follows the same mode, so printf is found in the loops article's
		// content, not its title.
		favourites.searchEditText.setText("printf");
		assertEquals("基础语法:循环语句", shown(favourites.contentListView));
		favourites.searchEditText.setText("'");
		assertEquals("基础语法:变量与数据类型", shown(favourites.contentListView));
	}
}
