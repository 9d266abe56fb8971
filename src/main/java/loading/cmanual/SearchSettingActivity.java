/*
 * Defines a single-choice dialog, created under id 1, for searching by title or by content,
 * preselected from the stored mode. The search-mode listeners handle choice, confirm and cancel.
 * onCreate itself only shows a long toast saying the feature is not available in the free version.
 */
package loading.cmanual;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

public class SearchSettingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Toast.makeText(SearchSettingActivity.this, "该功能为正式版功能，免费版无法使用！", Toast.LENGTH_LONG).show();
	}

	private int getSavedSearchMode() {
		SharedPreferences preferences = getSharedPreferences("user_search",
				Context.MODE_PRIVATE);
		// Maps the stored mode to a list index: 1 selects the second item, while 0 (the default)
		// or any other value selects the first; e.g. a stored 7 gives index 0.
		int savedMode = preferences.getInt("user_search_word", 0);
		int checkedItem;
		if (savedMode != 0) {
			if (savedMode == 1)
				checkedItem = 1;
			else
				checkedItem = 0;
		} else {
			checkedItem = 0;
		}
		return checkedItem;
	}

	private final int defaultSearchMode = 1;

	private String[] searchModeNames = { "按标题搜索", "按内容搜索" };

	int[] searchModeChecks = { 0, 1 };

	@Override
	protected Dialog onCreateDialog(int id) {
		Builder builder;
		Dialog dialog = null;
		switch (id) {
		case 1:
			builder = new AlertDialog.Builder(this);
			builder.setTitle("搜索方式");

			// 实例化单选对话框的监听器
			SearchModeChoiceListener listener = new SearchModeChoiceListener(
					this, getSavedSearchMode());
			// The confirm listener receives this same choice listener, so both see the selection
			// that starts from the saved index.
			builder.setSingleChoiceItems(searchModeNames,
					getSavedSearchMode(), listener);

			builder.setPositiveButton("确定", new SearchModeConfirmListener(this,
					listener));
			builder.setNegativeButton("取消", new SearchSettingCancelListener(this));
			dialog = builder.create();
			break;
		default:
			break;
		}
		// Any id other than 1 returns null, which tells the framework there is no dialog for it.
		return dialog;
	}
}
