/*
 * Feeds an ExpandableListView from the activity's parallel arrays: groupTitles supplies the groups
 * and groupedContents[group] the children of each, so their lengths must match. Group rows show
 * the title with an arrow that points down when expanded, and child rows show the title and a
 * short preview of the content.
 */
package loading.cmanual;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import loading.cmanual.vos.ContentVO;

/**
 * 适配收藏内容的ExpandableListView
 */
class FavoriteContentAdapter extends BaseExpandableListAdapter {
	final FavoriteContentListActivity activity;

	FavoriteContentAdapter(FavoriteContentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Children come straight from groupedContents, so positions out of range throw
		// ArrayIndexOutOfBoundsException.
		return activity.groupedContents[groupPosition][childPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		ContentVO cv = (ContentVO) getChild(groupPosition, childPosition);
		// A new row is inflated for every call, and convertView is not reused.
		convertView = activity.inflater.inflate(
				R.layout.common_list_item_2, null);
		TextView contentTitle = (TextView) convertView
				.findViewById(R.id.common_item_title_2);
		TextView contentRemark = (TextView) convertView
				.findViewById(R.id.common_item_remark_2);
		contentTitle.setText(cv.getTitle());
		// For content over 100 characters the preview shows 100 of them; otherwise it shows 10,
		// clipped to the content length. For example, 300 characters gives 100, 50 gives 10 and 4
		// gives 4.
		int maxLength = 10;
		if (cv.getContent().length() > 100) {
			maxLength = 100;
		}
		// 内容不足预览长度时取全部内容
		if (maxLength > cv.getContent().length()) {
			maxLength = cv.getContent().length();
		}
		String content = cv.getContent().substring(0, maxLength);
		// The tags are removed after cutting, so a tag split by the cut stays in the preview.
		contentRemark.setText(content.replace("[code=java]", "").replace(
				"[color=blue]", ""));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return activity.groupedContents[groupPosition].length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return activity.groupTitles[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return activity.groupTitles.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		String content = (String) getGroup(groupPosition);
		convertView = activity.inflater.inflate(
				R.layout.common_list_group, null);
		TextView contentTitle = (TextView) convertView
				.findViewById(R.id.common_group_title);
		contentTitle.setText(content);
		ImageView groupIcon = (ImageView) convertView
				.findViewById(R.id.common_group_icon);
		if (isExpanded) {
			groupIcon.setImageResource(R.drawable.down_normal);
		} else {
			groupIcon.setImageResource(R.drawable.right_normal);
		}
		return convertView;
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
