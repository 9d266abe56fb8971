/*
 * Closes SearchSettingActivity when its dialog's cancel button is pressed, without saving any
 * search mode.
 */
package loading.cmanual;

import android.content.DialogInterface;

class SearchSettingCancelListener implements DialogInterface.OnClickListener {

	final SearchSettingActivity activity;
	
	SearchSettingCancelListener(SearchSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
