/*
 * Dialog click handler that performs no action, so the button it is attached to only gets the
 * dialog's own behaviour.
 */
package loading.cmanual;

import android.content.DialogInterface;

class AwardCancelListener implements DialogInterface.OnClickListener {

	final AwardActivity activity;
	
	AwardCancelListener(AwardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 什么也不做，就是取消而已！
	}

}
