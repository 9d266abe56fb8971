/*
 * Robolectric tests for the user's own articles: a list opened from the main screen, a reader that
 * renders the manual's markup, an editor that adds or updates rows, and an options menu that edits
 * or deletes. The helpers below read and write the my_article table directly through
 * DatabaseHelper. A test can therefore seed odd content or ids before opening a screen, then
 * compare the rows the screens wrote. Every test starts from two seeded articles, id 1 and id 2.
 */
package loading.cmanual.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import loading.cmanual.AppTestBase;
import loading.cmanual.R;
import loading.cmanual.ShowImageActivity;
import loading.cmanual.db.DatabaseHelper;
import loading.cmanual.vos.ContentVO;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

public class MyArticlesTest extends AppTestBase {

	private ArticleActivity list() {
		return open(ArticleActivity.class, clickOnMain(R.id.software_manual_menu));
	}

	/**
	 * Position 0 is the group row, so child n has flat position 1 + n (child 1 is position 2);
	 * returns the intent the click started.
	 */
	private Intent clickChild(ExpandableListView list, int child) {
		list.expandGroup(0);
		list.performItemClick(null, 1 + child, 0);
		idle();
		return nextStartedActivity();
	}

	/**
	 * Child 0 is the article with id 1 and child 1 the one with id 2, in the seeded order.
	 */
	private ArticleContentActivity read(int child) {
		return open(ArticleContentActivity.class, clickChild(list().listView, child));
	}

	/**
	 * Each row becomes "id title content", joined by commas in id order, so one string compares
	 * the whole table; on an empty table group_concat yields null.
	 */
	private String rows() {
		SQLiteDatabase db = DatabaseHelper.getInstance(app).openDatabase();
		Cursor cursor = db.rawQuery("select group_concat(id || ' ' || title || ' ' || content, ',')"
				+ " from (select * from my_article order by id)", null);
		cursor.moveToFirst();
		String rows = cursor.getString(0);
		db.close();
		return rows;
	}

	private void sql(String sql, Object... args) {
		SQLiteDatabase db = DatabaseHelper.getInstance(app).openDatabase();
		db.execSQL(sql, args);
		db.close();
	}

	/**
	 * Idles after the click so the save and its toast are done before the caller checks them;
	 * returns the same editor so asserts can chain.
	 */
	private DocEditActivity save(DocEditActivity editor, String title, String content) {
		((EditText) editor.findViewById(R.id.title)).setText(title);
		((EditText) editor.findViewById(R.id.txt)).setText(content);
		editor.findViewById(R.id.save).performClick();
		idle();
		return editor;
	}

	/**
	 * A bare intent with no extras, as for a new article.
	 */
	private DocEditActivity editor() {
		return open(DocEditActivity.class, new Intent(app, DocEditActivity.class));
	}

	@Test
	public void listGroupsFiltersAndOpensMyArticles() {
		Intent intent = clickOnMain(R.id.software_manual_menu);
		assertEquals(15, intent.getExtras().get("TYPE"));
		ArticleActivity activity = open(ArticleActivity.class, intent);
		assertEquals("我的文章", ((TextView) activity.findViewById(R.id.typequote)).getText().toString());
		assertEquals(" 2篇", ((TextView) activity.findViewById(R.id.ctypequote)).getText().toString());
		assertEquals("我的文章:我的学习笔记,待复习的知识点", shown(activity.listView));
		assertEquals("搜索我的文章", activity.searchBox.getHint().toString());
		// Only the id 2 title contains the search text, so the filter keeps just that child.
		activity.searchBox.setText("复习");
		assertEquals("我的文章:待复习的知识点", shown(activity.listView));
		// The delete image clears the search, bringing both articles back.
		activity.findViewById(R.id.imgDelete).performClick();
		assertEquals("我的文章:我的学习笔记,待复习的知识点", shown(activity.listView));
		Intent opened = clickChild(activity.listView, 1);
		assertEquals(ArticleContentActivity.class.getName(), opened.getComponent().getClassName());
		// The clicked row travels whole as a serializable ContentVO, with the table name as TYPE.
		assertEquals(2, ((ContentVO) opened.getSerializableExtra("CONTENT")).getId());
		assertEquals("my_article", opened.getStringExtra("TYPE"));
	}

	@Test
	public void readingRendersTheManualsMarkup() {
		// Seeds id 2 with a --split-- marker, a color tag, a java block and an image block,
		// separated by CRLF.
		sql("update my_article set content=? where id=2", "第一段\r\n--split--\r\n[color=red]红色\r\n"
				+ "[code=java]\r\nint x;\r\n[/code]\r\n[code=img]img/pointer.png[/code]");
		ArticleContentActivity activity = read(1);
		assertEquals("待复习的知识点", ((TextView) activity.findViewById(R.id.doctitle)).getText().toString());
		LinearLayout content = (LinearLayout) activity.findViewById(R.id.content);
		// The lines before the java block, the red one included, share one TextView; the java
		// block and the image get one view each.
		assertEquals(3, content.getChildCount());
		TextView text = (TextView) content.getChildAt(0);
		Spanned spanned = (Spanned) text.getText();
		ForegroundColorSpan red = spanned.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
		// [color=red] becomes an opaque red 0xFFFF0000 span over just the text after the tag.
		assertEquals(0xFFFF0000, red.getForegroundColor());
		assertEquals("红色", spanned.subSequence(spanned.getSpanStart(red), spanned.getSpanEnd(red)).toString());
		assertTrue(text.getText().toString().startsWith("第一段"));
		assertEquals(18f, text.getTextSize(), 0.01);
		TextView code = (TextView) content.getChildAt(1);
		assertEquals("int x;", code.getText().toString());
		// The java block's six characters carry exactly one color span.
		assertEquals(1, ((Spanned) code.getText()).getSpans(0, 6, ForegroundColorSpan.class).length);
		// Clicking the image starts the image viewer with the path from inside the tag.
		content.getChildAt(2).performClick();
		Intent show = nextStartedActivity();
		assertEquals(ShowImageActivity.class.getName(), show.getComponent().getClassName());
		assertEquals("img/pointer.png", show.getStringExtra("imgpath"));
	}

	@Test
	public void tagsAtTheStartAndBackToBackAreRenderedAndHtmlKept() {
		// Tags at offset 0 and tags with nothing between them, then HTML and a bare \n.
		sql("update my_article set content=? where id=2", "[code=img]img/pointer.png[/code][code=img]img/pointer.png[/code]"
				+ "[code=java]int x;[/code]<b>粗</b>\n尾");
		LinearLayout content = (LinearLayout) read(1).findViewById(R.id.content);
		// Four views: no empty text view is made between back-to-back tags.
		assertEquals(4, content.getChildCount());
		assertNotNull(((ImageButton) content.getChildAt(0)).getDrawable());
		assertNotNull(((ImageButton) content.getChildAt(1)).getDrawable());
		assertEquals("int x;", ((TextView) content.getChildAt(2)).getText().toString());
		Spanned text = (Spanned) ((TextView) content.getChildAt(3)).getText();
		// The bold tag becomes one StyleSpan with its markup removed, and the bare \n comes back
		// as \r\n.
		assertEquals("粗\r\n尾", text.toString());
		assertEquals(1, text.getSpans(0, text.length(), StyleSpan.class).length);
	}

	@Test
	public void menuEditsInPlaceOrDeletes() {
		ArticleContentActivity activity = read(0);
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		// Menu item id 0 is edit and id 1 is delete.
		assertEquals("修改", menu.findItem(0).getTitle());
		assertEquals("删除", menu.findItem(1).getTitle());
		activity.onOptionsItemSelected(menu.findItem(0));
		DocEditActivity editor = open(DocEditActivity.class, nextStartedActivity());
		assertEquals("修改文章", ((TextView) editor.findViewById(R.id.typequote)).getText().toString());
		assertEquals("我的学习笔记", ((EditText) editor.findViewById(R.id.title)).getText().toString());
		// Saving an edit finishes the editor and rewrites row 1 in place rather than adding a row.
		assertTrue(save(editor, "新标题", "新内容").isFinishing());
		assertTrue(rows().startsWith("1 新标题 新内容,2 待复习的知识点"));
		// Deleting removes row 1, finishes the reader and shows a toast.
		activity.onOptionsItemSelected(menu.findItem(1));
		assertTrue(activity.isFinishing());
		assertTrue(rows().startsWith("2 待复习的知识点"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newArticleNeedsTitleAndContent() {
		// The share icon opens the editor with no extras, which gives the add mode.
		Intent intent = clickOnMain(R.id.share_icon);
		assertNull(intent.getExtras());
		DocEditActivity editor = open(DocEditActivity.class, intent);
		assertEquals("增加文章", ((TextView) editor.findViewById(R.id.typequote)).getText().toString());
		String before = rows();
		// An empty title, then an empty content, are each refused with a toast; the editor stays
		// open and the table is unchanged.
		save(editor, "", "内容");
		assertEquals("标题不能为空!", ShadowToast.getTextOfLatestToast());
		save(editor, "标题", "");
		assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
		assertEquals(before, rows());
		save(editor, "新文章", "正文");
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		// The new row gets id 3, one past the highest id 2.
		assertTrue(rows().endsWith(",3 新文章 正文"));
		assertEquals("我的文章:我的学习笔记,待复习的知识点,新文章", shown(list().listView));
		// After the table is dropped, saving fails with a toast and leaves the editor open;
		// nothing after this step uses the database.
		sql("drop table my_article");
		DocEditActivity failed = save(editor(), "再一篇", "正文");
		assertEquals("数据错误，数据库未能正确安装！", ShadowToast.getTextOfLatestToast());
		assertFalse(failed.isFinishing());
	}

	@Test
	public void newIdFollowsHighestIdOrStartsAtZeroInAnEmptyList() {
		// Moving id 2 to 7 shows the next id is the highest id plus one (8), not the row count
		// plus one (3).
		sql("update my_article set id=7 where id=2");
		save(editor(), "甲", "a");
		assertTrue(rows().endsWith(",8 甲 a"));
		// With every row deleted the count reads 0 and the next id starts at 0.
		sql("delete from my_article");
		assertEquals(" 0篇", ((TextView) list().findViewById(R.id.ctypequote)).getText().toString());
		save(editor(), "乙", "b");
		assertEquals("0 乙 b", rows());
		assertEquals("我的文章:乙", shown(list().listView));
	}
}
