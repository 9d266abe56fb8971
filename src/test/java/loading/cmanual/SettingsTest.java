/*
 * Robolectric tests for the settings screens: the preference list, the text size dialog, the saved
 * remark, the paid-only screens, and the rate and buy buttons. State is seeded and checked by
 * reading and writing the named SharedPreferences files directly, before an activity opens and
 * after it acts. The text size test also follows the saved value into ContentActivity to check
 * that article text uses it.
 */
package loading.cmanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceScreen;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import loading.cmanual.vos.ContentVO;

public class SettingsTest extends AppTestBase {

	private SharedPreferences prefs(String name) {
		// Mode 0 is Context.MODE_PRIVATE.
		return app.getSharedPreferences(name, 0);
	}

	private <T extends Activity> T open(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	@Test
	public void settingsListEachScreenAndOpenItOnClick() {
		SettingActivity activity = open(SettingActivity.class);
		idle();
		PreferenceScreen screen = activity.getPreferenceScreen();
		ListView list = activity.getListView();
		Class<?>[] screens = { TextSizeActivity.class, SkinActivity.class, FamousRemarkActivity.class,
				SearchSettingActivity.class, RemarkActivity.class, BuyActivity.class };
		// The six preferences must stay in this order. Each is checked for its intent target, and
		// clicking list row i must start that same screen.
		assertEquals(6, screen.getPreferenceCount());
		for (int i = 0; i < screens.length; i++) {
			assertEquals(screens[i].getName(), screen.getPreference(i).getIntent().getComponent().getClassName());
			list.performItemClick(null, i, i);
			assertEquals(screens[i].getName(), nextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void chosenTextSizeIsSavedAndUsedByArticles() {
		prefs("user_textsize").edit().putFloat("user_textsize_word", 15).commit();
		TextSizeActivity activity = open(TextSizeActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A saved 15 preselects item 2; choosing item 0 and pressing OK then stores 21.
		assertEquals(2, dialog.getListView().getCheckedItemPosition());
		shadowOf(dialog).clickOnItem(0);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(21f, prefs("user_textsize").getFloat("user_textsize_word", 0), 0);
		assertTrue(activity.isFinishing());

		ContentVO vo = new ContentVO();
		vo.setTitle("T");
		vo.setContent("正文");
		Intent intent = new Intent(app, ContentActivity.class).putExtra("CONTENT", vo).putExtra("globel_search", true);
		ContentActivity content = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
		// The first child of content_text on the first page holds the article text.
		LinearLayout layout = content.pages.get(0).findViewById(R.id.content_text);
		// 21 sp is converted to pixels with the display metrics, because the text view reports its
		// size in pixels. The 0.01 tolerance covers float rounding.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 21, app.getResources().getDisplayMetrics());
		assertEquals(px, ((TextView) layout.getChildAt(0)).getTextSize(), 0.01);
	}

	@Test
	public void savedSizePreselectsItsItemAndOkOrCancelKeepsIt() {
		// saved and item are paired by index: 21 preselects item 0, 18 preselects item 1, and no
		// saved size also preselects item 1.
		Float[] saved = { 21f, 18f, null };
		int[] item = { 0, 1, 1 };
		for (int i = 0; i < saved.length; i++) {
			// clear() drops the previous round's value, so the null case really starts empty.
			SharedPreferences.Editor editor = prefs("user_textsize").edit().clear();
			if (saved[i] != null) {
				editor.putFloat("user_textsize_word", saved[i]);
			}
			editor.commit();
			TextSizeActivity activity = open(TextSizeActivity.class);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(item[i], dialog.getListView().getCheckedItemPosition());
			// Item 2 is chosen and then Cancel is pressed, so the saved value, or its absence,
			// must come through unchanged.
			shadowOf(dialog).clickOnItem(2);
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			idle();
			assertTrue(activity.isFinishing());
			// The comparison is between Float objects, so an absent key matches the null entry.
			assertEquals(saved[i], prefs("user_textsize").contains("user_textsize_word")
					? prefs("user_textsize").getFloat("user_textsize_word", 0) : null);
		}
		// OK without a new choice keeps the preselected size
		prefs("user_textsize").edit().putFloat("user_textsize_word", 15f).commit();
		open(TextSizeActivity.class);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(15f, prefs("user_textsize").getFloat("user_textsize_word", 0), 0);
	}

	@Test
	public void myRemarkIsSavedForTheSplashAndRandomRemarkIsHinted() {
		prefs("user_famousremark").edit().putString("user_famousremark_word", "旧名言").commit();
		FamousRemarkActivity activity = open(FamousRemarkActivity.class);
		EditText edit = activity.findViewById(R.id.famousremark_editText);
		Button save = activity.findViewById(R.id.famousremark_save_button);
		Button random = activity.findViewById(R.id.famousremark_cancel_button);
		// An already saved remark fills the edit box when the screen opens.
		assertEquals("旧名言", edit.getText().toString());
		assertEquals("保存", save.getText().toString());
		assertEquals("随机名言", random.getText().toString());

		edit.setText("新名言");
		save.performClick();
		assertEquals("新名言", prefs("user_famousremark").getString("user_famousremark_word", null));
		// The remark just saved is the one the splash screen shows.
		SplashScreen splash = open(SplashScreen.class);
		splash.countdownTimer.cancel();
		assertEquals("新名言", ((TextView) splash.findViewById(R.id.remarkView)).getText().toString());

		// The button with id famousremark_cancel_button is labelled for random remarks. It puts
		// one entry of random_famous_remarks in the hint and leaves the saved remark as it was.
		random.performClick();
		String hint = ((TextView) activity.findViewById(R.id.hint_remark)).getText().toString();
		assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.random_famous_remarks)).contains(hint));
		assertEquals("新名言", prefs("user_famousremark").getString("user_famousremark_word", null));
	}

	@Test
	public void skinAndSearchModeOnlyShowThePaidNotice() {
		for (Class<? extends Activity> type : Arrays.asList(SkinActivity.class, SearchSettingActivity.class)) {
			// Toasts are reset between the two screens, so each check sees the toast of the screen
			// just opened.
			ShadowToast.reset();
			open(type);
			idle();
			assertEquals("该功能为正式版功能，免费版无法使用！", ShadowToast.getTextOfLatestToast());
		}
		// Neither screen shows a dialog or writes a search setting.
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(prefs("user_search").contains("user_search_word"));
	}

	@Test
	public void rateButtonOpensTheMarketPage() {
		open(RemarkActivity.class).findViewById(R.id.remarkbutton).performClick();
		Intent intent = nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("market://details?id=loading.cmanual"), intent.getData());
	}

	@Test
	public void buyButtonOpensTheShopAndRecordsNoPurchase() {
		open(BuyActivity.class).findViewById(R.id.buy).performClick();
		Intent intent = nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(app.getString(R.string.buy_url), intent.getDataString());
		// The buy url must point at a host under cmanual.example, and opening it records nothing
		// under one_creidt.
		assertTrue(intent.getData().getHost().endsWith("cmanual.example"));
		assertFalse(prefs("one_creidt").contains("one_creidt_word"));
	}
}
