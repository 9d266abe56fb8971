/*
 * Loads one section table into groups for an ExpandableListView. filter first reads c_info into an
 * id-to-title map. It then queries the table, either every row or a LIKE search, ordered by
 * showflag and then id. A new group starts each time showflag changes. The group and child getters
 * index two parallel lists; each filter call clears both and notifies the view when it finishes.
 * Row views are inflated fresh on every call.
 */
package loading.cmanual.view;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import loading.cmanual.R;
import loading.cmanual.db.DatabaseHelper;
import loading.cmanual.vos.ContentVO;

/**
 * 一个章节表的文章列表: the articles grouped by showflag under c_info's titles, in showflag order.
 */
public class ContentAdapter extends BaseExpandableListAdapter {
	private final Context context;
	private final List<String> groupTitles = new ArrayList<String>();
	private final List<List<ContentVO>> groups = new ArrayList<List<ContentVO>>();
	/**
	 * Counts the rows read by the last filter, across all groups.
	 */
	private int articleCount;

	public ContentAdapter(Context context, String type, boolean isSearch, String word) {
		this.context = context;
		filter(type, isSearch, word);
	}

	/**
	 * Reloads the table: every article, or with isSearch those whose title (or content, where the
	 * user's search mode is 1) contains word.
	 */
	public void filter(String type, boolean isSearch, String word) {
		groupTitles.clear();
		groups.clear();
		articleCount = 0;
		SQLiteDatabase db = DatabaseHelper.getInstance(context).openDatabase();
		// When the database cannot be opened, filter returns here with both lists already cleared.
		if (db == null) {
			return;
		}
		Map<Integer, String> showflagTitles = new HashMap<Integer, String>();
		Cursor cursor = db.rawQuery("select id, title from c_info", null);
		while (cursor.moveToNext()) {
			// The keys are c_info ids, matched below against each article's showflag to name its
			// group; a showflag with no c_info row gives a null title.
			showflagTitles.put(cursor.getInt(0), cursor.getString(1));
		}
		cursor.close();
		if (isSearch) {
			String searchField = "title";
			if (context.getSharedPreferences("user_search", Context.MODE_PRIVATE)
					.getInt("user_search_word", 0) == 1) {
				searchField = "content";
			}
			// The table name is concatenated, so type must be a real table name. The search word
			// is a bound parameter wrapped in %, so a quote in it is searched literally.
			cursor = db.rawQuery("select * from " + type + " where " + searchField
					+ " like ? order by showflag, id", new String[] { "%" + word + "%" });
		} else {
			// The grouping loop relies on this ordering, since it compares each row only with the
			// first row of the current group.
			cursor = db.rawQuery("select * from " + type + " order by showflag, id", null);
		}
		List<ContentVO> group = null;
		while (cursor.moveToNext()) {
			ContentVO vo = new ContentVO();
			// Columns are read by position (0 id, 1 title, 2 content, 3 importance, 4 showflag),
			// so select * depends on the table's column order.
			vo.setId(cursor.getInt(0));
			vo.setTitle(cursor.getString(1));
			vo.setContent(cursor.getString(2));
			vo.setImportance(cursor.getInt(3));
			vo.setShowflag(cursor.getInt(4));
			// For example, rows with showflags 1, 1, 2 make groups [a, b] and [c], titled from
			// c_info ids 1 and 2.
			if (group == null || group.get(0).getShowflag() != vo.getShowflag()) {
				group = new ArrayList<ContentVO>();
				groups.add(group);
				groupTitles.add(showflagTitles.get(vo.getShowflag()));
			}
			group.add(vo);
			articleCount++;
		}
		cursor.close();
		// The database is closed after every load, which is why all rows are copied into
		// ContentVOs first.
		db.close();
		notifyDataSetChanged();
	}

	public int getArticleCount() {
		return articleCount;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		ContentVO vo = (ContentVO) getChild(groupPosition, childPosition);
		View view = LayoutInflater.from(context).inflate(R.layout.common_list_item_2, null);
		((TextView) view.findViewById(R.id.common_item_title_2)).setText(vo.getTitle());
		// Content must be non-null. The cap keeps a 5-character text whole and cuts a longer one
		// to 20 characters.
		String content = vo.getContent();
		((TextView) view.findViewById(R.id.common_item_remark_2)).setText(content.substring(0,
				Math.min(20, content.length())));
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitles.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupTitles.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.common_list_group, null);
		((TextView) view.findViewById(R.id.common_group_title))
				.setText(groupTitles.get(groupPosition));
		((ImageView) view.findViewById(R.id.common_group_icon))
				.setImageResource(isExpanded ? R.drawable.down_normal : R.drawable.right_normal);
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
