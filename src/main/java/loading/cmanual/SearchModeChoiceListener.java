/*
 * Remembers which item of a single-choice dialog was last picked, starting from the index given at
 * construction; SearchModeConfirmListener reads it on confirm.
 */
package loading.cmanual;

import android.content.DialogInterface;

class SearchModeChoiceListener implements DialogInterface.OnClickListener {

	private int selectedIndex;
	final SearchSettingActivity activity;
	
	SearchModeChoiceListener(SearchSettingActivity activity, int selectedIndex) {
		this.activity = activity;
		this.selectedIndex = selectedIndex;
	}
	
	public int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		selectedIndex = which;
	}

}
