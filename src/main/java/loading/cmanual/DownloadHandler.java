/*
 * Runs on the looper it is given and turns the download worker's message codes into UI work: 0
 * shows msg.obj as a toast, 3 redraws the progress notification, 4 cancels it, and 2 installs the
 * finished file. For code 3 it reads the service's shared fields (remoteViews, bitmap, bookName,
 * progress) rather than the message payload, so those fields must be set before a code 3 message
 * is sent.
 */
package loading.cmanual;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

class DownloadHandler extends Handler {
	final DownloadService service;
	private Context context;

	public DownloadHandler(DownloadService service, Looper looper, Context context){
		super(looper);
		this.service = service;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg == null) {
			return;
		}
		switch (msg.what) {
			case 0:
				Toast.makeText(this.context, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				service.remoteViews.setImageViewBitmap(R.id.notification_icon,
						service.bitmap);
				service.remoteViews.setTextViewText(R.id.notification_text,
						service.bookName);
				// Progress comes from service.progress, which the worker updates before sending
				// code 3; msg.obj is not read here.
				service.remoteViews.setTextViewText(R.id.notification_hint, "已下载" + service.progress + "%");
				service.remoteViews.setProgressBar(R.id.notification_progress, 100, service.progress, false);
				service.notification.contentView = service.remoteViews;
				service.notificationManager.notify(
						service.notificationId, service.notification);
				break;
			case 4:
				service.notificationManager.cancel(service.notificationId);
				// A failure carries its message; a download stopped by the user carries none.
				if (msg.obj != null) {
					Toast.makeText(this.context, msg.obj.toString(),
							Toast.LENGTH_SHORT).show();
					service.stopSelf();
				}
				break;
			case 2:
				service.progress = 0;
				service.notificationManager.cancel(service.notificationId);
				// The notification is removed before installing, and stopSelf comes last so the
				// service is still alive during installApk.
				service.installApk((File) msg.obj, this.context);
				service.stopSelf();
				break;
			default:
				break;
		}
	}
}
