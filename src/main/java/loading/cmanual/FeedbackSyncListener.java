/*
 * Receives the result of syncing the award feedback conversation: developer replies are ignored,
 * and once the user's reply is sent a confirmation toast appears on the award activity.
 */
package loading.cmanual;

import android.widget.Toast;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

class FeedbackSyncListener implements SyncListener  {

	final AwardDialogOkListener listener;
	
	FeedbackSyncListener(AwardDialogOkListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceiveDevReply(List<Reply> list) {
		
	}

	@Override
	public void onSendUserReply(List<Reply> list) {
		Toast.makeText(listener.activity,
				"信息已收到，请于一日后查看您输入的邮箱，如果没有收到软件，请联系我们！", Toast.LENGTH_SHORT)
				.show();
	}

}
