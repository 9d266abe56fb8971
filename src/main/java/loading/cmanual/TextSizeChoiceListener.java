/*
 * Tracks the index last picked in the text-size dialog, starting from the index given at
 * construction; TextSizeConfirmListener reads it on confirm.
 */
package loading.cmanual;

import android.content.DialogInterface;

class TextSizeChoiceListener implements DialogInterface.OnClickListener {

	private int selectedIndex;
	final TextSizeActivity activity;
	
	TextSizeChoiceListener(TextSizeActivity activity, int selectedIndex) {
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
