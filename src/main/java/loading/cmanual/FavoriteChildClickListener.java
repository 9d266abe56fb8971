/*
 * Opens ContentActivity for a tapped favorite. It passes the item, a flag marking it as opened
 * from favorites, and the table name saved in the "user_favorite" preferences under
 * String.valueOf(getShowflag() + getId()), which is null when no entry exists. Returning true
 * marks the click as handled.
 */
package loading.cmanual;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import loading.cmanual.vos.ContentVO;

class FavoriteChildClickListener implements ExpandableListView.OnChildClickListener {
	final FavoriteContentListActivity activity;

	FavoriteChildClickListener(FavoriteContentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
								int groupPosition, int childPosition, long id) {
		ContentVO cv = (ContentVO) activity.adapter.getChild(groupPosition,
				childPosition);
		// 创建一个Intent,跳转到内容详细界面
		Intent intent = new Intent(activity, ContentActivity.class);
		intent.putExtra("CONTENT", cv);
		// 设置本次打开内容详细是从用户收藏中
		intent.putExtra("user_favorite", true);
		// 收藏时记下的表名，再次点收藏时更新该表
		intent.putExtra("TYPE", activity.getSharedPreferences("user_favorite", Activity.MODE_PRIVATE).getString(String.valueOf(cv.getShowflag() + cv.getId()), null));
		activity.startActivity(intent);
		return true;
	}
}
