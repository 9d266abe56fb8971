package loading.cmanual;

import android.content.DialogInterface;

class TextSizeChoiceListener implements DialogInterface.OnClickListener {

	private int selectedIndex;
	final TextSizeActivity activity;
	
	TextSizeChoiceListener(TextSizeActivity activity) {
		this.activity = activity;
		this.selectedIndex = 0;
	}
	
	public int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		selectedIndex = which;
	}

}
