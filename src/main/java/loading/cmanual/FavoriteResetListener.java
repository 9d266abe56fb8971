/*
 * Resets the favorites search box: a click clears its text and sets the hint back to the favorites
 * title.
 */
package loading.cmanual;

import android.view.View;
import android.view.View.OnClickListener;

class FavoriteResetListener implements OnClickListener {
	final FavoriteContentListActivity activity;

	FavoriteResetListener(FavoriteContentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 自动搜索文字框清空并将Hint修改为菜单名称
		activity.searchEditText.setText("");
		activity.searchEditText.setHint("我的收藏");
	}
}
