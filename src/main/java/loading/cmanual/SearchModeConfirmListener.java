/*
 * Saves the confirmed search mode and closes SearchSettingActivity. The chosen dialog index is
 * mapped through the activity's searchModeChecks array, so it must be a valid index there.
 */
package loading.cmanual;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class SearchModeConfirmListener implements DialogInterface.OnClickListener {

	private final SearchModeChoiceListener choiceListener;
	final SearchSettingActivity activity;
	
	SearchModeConfirmListener(SearchSettingActivity activity, SearchModeChoiceListener choiceListener) {
		this.activity = activity;
		this.choiceListener = choiceListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int selectedInt = choiceListener.getSelectedIndex();
		SharedPreferences sharedPreferences = activity.getSharedPreferences("user_search", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// The array entry is stored, not the index: picking index 1 stores searchModeChecks[1].
		editor.putInt("user_search_word", activity.searchModeChecks[selectedInt]);
		editor.commit();
		activity.finish();
	}

}
