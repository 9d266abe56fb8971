/*
 * Opens this app's own store listing through a market: URI when the view it is attached to is
 * clicked.
 */
package loading.cmanual;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RemarkClickListener implements View.OnClickListener {

	final RemarkActivity activity;
	
	RemarkClickListener(RemarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		// Launches the store page in a separate task instead of on this activity's back stack.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
		activity.startActivity(intent);
	}

}
