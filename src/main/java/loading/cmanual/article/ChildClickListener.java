/*
 * Opens the clicked article. It takes the ContentVO at the clicked group and child position from
 * the list's adapter and starts ArticleContentActivity with that article, the type name and both
 * positions. The article screen keeps the positions so that it can look the article up again after
 * a restore. Returning true marks the click as handled.
 */
package loading.cmanual.article;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import loading.cmanual.view.ContentAdapter;
import loading.cmanual.vos.ContentVO;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
	final ArticleActivity activity;

	private final ContentAdapter listAdapter;
	private final String type;

	ChildClickListener(ArticleActivity articleActivity,
			ContentAdapter adapter, String typeName) {
		activity = articleActivity;
		listAdapter = adapter;
		type = typeName;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			final int groupPosition, final int childPosition, long id) {
        // 显示文章的内容
        Intent i = new Intent(activity, ArticleContentActivity.class);
        final ContentVO articleVO = (ContentVO)listAdapter.getChild(groupPosition,childPosition);
        i.putExtra("CONTENT", articleVO);
        i.putExtra("TYPE", type);
		i.putExtra("group_position",groupPosition);
		i.putExtra("child_position",childPosition);
        activity.startActivity(i);
	return true;
}
}
