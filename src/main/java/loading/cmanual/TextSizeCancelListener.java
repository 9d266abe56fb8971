/*
 * Closes TextSizeActivity when its dialog's cancel button is pressed, leaving the stored text size
 * unchanged.
 */
package loading.cmanual;

import android.content.DialogInterface;

class TextSizeCancelListener implements DialogInterface.OnClickListener {

	final TextSizeActivity activity;
	
	TextSizeCancelListener(TextSizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
