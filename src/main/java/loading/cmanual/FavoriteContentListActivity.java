/*
 * Lists the user's favourite entries, the rows with importance 7 across four content tables, in an
 * expandable list grouped by category. queryContents reads those rows, optionally filtered by the
 * search box, and fills the showflag-to-title map from c_info. groupContents then splits the rows,
 * already sorted by showflag, into the parallel groupTitles and groupedContents arrays. onCreate
 * runs the query before the grouping, because groupContents reads the contents field that the
 * query result is stored in. The search watcher and the reset listener receive this activity.
 */
package loading.cmanual;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import loading.cmanual.db.DatabaseHelper;
import loading.cmanual.util.ThemeHelper;
import loading.cmanual.vos.ContentVO;

public class FavoriteContentListActivity extends Activity {
	ExpandableListView contentListView;
	private TextView titleView, countView;
	List<ContentVO> contents;
	LayoutInflater inflater;
	String[] groupTitles;
	ContentVO[][] groupedContents;
	/**
	 * Filled from c_info by queryContents. The keys are showflag values and the values are the
	 * group titles shown for them.
	 */
	private Map<Integer, String> showflagTitles = new HashMap<Integer, String>();
	EditText searchEditText;
	/**
	 * 0 searches the title column and 1 searches the content column. It is reloaded from
	 * preferences on each search.
	 */
	private int searchMode = 0;
	private ImageView searchIcon;
	// 适配器
	final ExpandableListAdapter adapter = new FavoriteContentAdapter(this);

	/**
	 * 查询数据
	 */
	final List<ContentVO> queryContents(boolean isSearched) {
		List<ContentVO> contentList = new ArrayList<ContentVO>();
		SQLiteDatabase db = null;
		Cursor infoCursor = null;
		Cursor contentCursor = null;
		String sql = "";
		String[] selectionArgs = null;
		try {
			DatabaseHelper dbHelper = DatabaseHelper.getInstance(this);
			db = dbHelper.openDatabase();
			// When the open fails, the method shows a toast and finishes the activity, then still
			// returns the empty list.
			if (db == null) {
				Toast.makeText(this, "数据错误！", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				if (isSearched) {
					SharedPreferences preferences = getApplicationContext()
							.getSharedPreferences("user_search",
									Context.MODE_PRIVATE);
					// A stored mode wins. The current field value is used only as the default when
					// nothing is stored.
					searchMode = preferences.getInt("user_search_word",
							searchMode);
					String searchField = "title";
					if (searchMode == 1) {
						searchField = "content";
					}
					String searchWord = searchEditText.getText().toString();
					// 搜索词以参数绑定，不直接拼入SQL
					String pattern = "%" + searchWord + "%";
					// Four copies are bound, one for each select that has its own placeholder.
					// Searching for array binds %array% four times, which matches the word
					// anywhere in the chosen field.
					selectionArgs = new String[] { pattern, pattern, pattern,
							pattern };

					String basicSql = "";
					String arithmeticSql = "";
					String samplesSql = "";
					String interviewSql = "";

					basicSql = "select * from c_basic where importance=7 and "
							+ searchField + " like ?";
					arithmeticSql = "select * from c_arithmetic where importance=7 and "
							+ searchField + " like ?";
					samplesSql = "select * from c_samples where importance=7 and "
							+ searchField + " like ?";
					interviewSql = "select * from c_interview where importance=7 and "
							+ searchField + " like ?";

					// UNION also removes identical rows. The outer order by showflag is what
					// groupContents depends on.
					sql = "select * from (" + basicSql + " union " + arithmeticSql + " union "
							+ samplesSql + " union " + interviewSql + ") order by showflag";

				} else {
					sql = "select * from (select * from c_basic where importance=7 union select * from c_arithmetic where importance=7 union select * from c_samples where importance=7 union select * from c_interview where importance=7) order by showflag";
				}
				// A failed query is only logged. Any cursor that was not created stays null, and
				// the checks below skip it.
				try {
					contentCursor = db.rawQuery(sql, selectionArgs);
					infoCursor = db.rawQuery("select * from c_info order by id",
							null);
				} catch (Exception e) {
					Log.e("base_error", "数据库查询出错！ 出错sql：" + sql);
					Log.e("base_error", "数据库查询出错！ 数据库是否存在："
							+ DatabaseHelper.getInstance(this)
									.databaseExists());
				}
				if (infoCursor != null && infoCursor.getCount() > 0) {
					infoCursor.moveToFirst();
					// Column 0 of c_info is used as the key and column 1 as the title.
					showflagTitles.put(infoCursor.getInt(0), infoCursor.getString(1));
					while (infoCursor.moveToNext()) {
						showflagTitles.put(infoCursor.getInt(0),
								infoCursor.getString(1));
					}
				}
				// Columns are read by position: 0 id, 1 title, 2 content, 3 importance, 4
				// showflag. The four tables therefore have to share this column order.
				if (contentCursor != null && contentCursor.getCount() > 0) {

					contentCursor.moveToFirst();
					ContentVO info = new ContentVO();
					info.setId(contentCursor.getInt(0));
					info.setTitle(contentCursor.getString(1));
					info.setContent(contentCursor.getString(2));
					info.setImportance(contentCursor.getInt(3));
					info.setShowflag(contentCursor.getInt(4));

					contentList.add(info);

					while (contentCursor.moveToNext()) {
						ContentVO conInfo = new ContentVO();
						conInfo.setId(contentCursor.getInt(0));
						conInfo.setTitle(contentCursor.getString(1));
						conInfo.setContent(contentCursor.getString(2));
						conInfo.setImportance(contentCursor.getInt(3));
						conInfo.setShowflag(contentCursor.getInt(4));
						contentList.add(conInfo);
					}

				}
			}
		} catch (Exception e) {
			Toast.makeText(this, "数据错误！可能是您的SD卡目前不可用，请检查后重新尝试！",
					Toast.LENGTH_SHORT).show();
			// The finally block below still closes the cursors and the database. The error then
			// leaves onCreate unchecked, instead of the screen showing a partial list.
			throw new RuntimeException(e);
		} finally {
			if (infoCursor != null) {
				infoCursor.close();
			}
			if (contentCursor != null) {
				contentCursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return contentList;
	}

	/**
	 * 数据进行分组
	 */
	final void groupContents() {
		// Works in one pass over contents, which must already be ordered by showflag: a new group
		// starts whenever a row's showflag differs from the one before it. For showflags 1, 1, 3
		// the result is two groups, titled from 1 and 3, holding 2 entries and 1 entry.
		List<String> groupTitles = new ArrayList<String>();
		List<List<ContentVO>> contentLists = new ArrayList<List<ContentVO>>();
		int lastShowflag = 0;
		// 当前的类别列表
		List<ContentVO> currentList = null;
		// 对查询结果进行分类
		for (ContentVO content : contents) {
			if (lastShowflag != content.getShowflag()) {
				lastShowflag = content.getShowflag();
				// 将类别显示名称放入一个列表中去
				groupTitles.add(showflagTitles.get(content.getShowflag()));
				// 创建一个新的列表保存数据
				currentList = new ArrayList<ContentVO>();
				currentList.add(content);
				contentLists.add(currentList);
			} else {
				currentList.add(content);
			}
		}
		// 将列表数据转换为数组数据
		this.groupTitles = groupTitles.toArray(new String[0]);
		// Each inner array is made from the list at the same index, so groupedContents[i] lines up
		// with groupTitles[i].
		groupedContents = new ContentVO[groupTitles.size()][];
		for (int i = 0; i < groupTitles.size(); i++) {
			currentList = contentLists.get(i);
			groupedContents[i] = currentList.toArray(new ContentVO[0]);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(new ThemeHelper(this).getThemeId());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_list_layout);
		// 获取收藏的所有知识点
		contents = queryContents(false);
		// 对内容进行分类汇总
		groupContents();
		// 初始化inflater对象
		inflater = LayoutInflater.from(this);
		// 设置标题
		titleView = (TextView) findViewById(R.id.content_list_title);
		countView = (TextView) findViewById(R.id.content_list_subcount);
		titleView.setText("我的收藏");
		// 设置知识点个数
		countView.setText(" " + contents.size() + "篇");
		// 获取可扩展显示的表格
		contentListView = (ExpandableListView) findViewById(R.id.content_list_view);
		// A cache colour hint of 0 (transparent) keeps the list from painting a solid colour
		// behind its rows while scrolling.
		contentListView.setCacheColorHint(0);
		// 设置设配器
		contentListView.setAdapter(adapter);
		contentListView.setGroupIndicator(null);
		// Expands only the first group, and only when at least one entry exists.
		if (contents.size() > 0) {
			contentListView.expandGroup(0);
		}
		// 点击项的监听
		contentListView
				.setOnChildClickListener(new FavoriteChildClickListener(this));
		searchEditText = (EditText) findViewById(R.id.search_editText);
		searchEditText.setHint("我的收藏");
		searchEditText.addTextChangedListener(new FavoriteSearchTextWatcher(this));
		searchIcon = (ImageView) findViewById(R.id.search_icon);
		searchIcon.setOnClickListener(new FavoriteResetListener(this));
		MobclickAgent.updateOnlineConfig(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟-页面结束标识
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟-页面开始标识
		MobclickAgent.onResume(this);

	}

}
