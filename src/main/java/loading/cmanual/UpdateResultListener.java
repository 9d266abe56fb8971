/*
 * Receives the result of the manual update check started by CheckUpdateListener and reports it
 * through that listener's activity. Status 0 opens the Umeng update dialog with the response.
 * Status 1 shows a latest-version toast and 3 a timeout toast. Any other status is ignored without
 * telling the user.
 */
package loading.cmanual;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResultListener implements UmengUpdateListener {
	final CheckUpdateListener clickListener;

	UpdateResultListener(CheckUpdateListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onUpdateReturned(int updateStatus,
			UpdateResponse updateInfo) {
		switch (updateStatus) {
		case 0: // has update
			UmengUpdateAgent.showUpdateDialog(clickListener.activity,
					updateInfo);
			break;
		case 1: // has no update
			Toast.makeText(
					clickListener.activity,
					clickListener.activity.getResources().getString(
							R.string.crucial_lately_version),
					Toast.LENGTH_SHORT).show();
			break;
		case 3: // time out
			Toast.makeText(
					clickListener.activity,
					clickListener.activity.getResources().getString(
							R.string.time_out), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
