/*
 * Runs a download as a started service and shows its state in a custom status-bar notification.
 * onStartCommand builds the notification, picks an icon for the requested name, posts it, and then
 * makes a DownloadHandler on the calling thread's looper. It sends that handler a first message
 * and then starts a DownloadThread with the url extra. The service object is passed to both the
 * handler and the thread, so its fields (notification, remoteViews, bitmap, bookName,
 * downloadFile, destroyed) are the state they share.
 */
package loading.cmanual;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;

import java.io.File;

public class DownloadService extends Service {
	DownloadHandler handler;
	NotificationManager notificationManager;
	Notification notification;
	int progress = 0;
	/**
	 * Volatile, so other threads see the write made in onDestroy without any extra locking.
	 */
	volatile boolean destroyed = false;
	// 定义在状态栏显示的通知ID
	int notificationId = 1234;
	// 下载项目的图标
	Bitmap bitmap;
	// 指定通知所要显示的内容
	RemoteViews remoteViews;
	File downloadFile = null;
	/**
	 * Set only when the downname extra matches one of the three known names. Otherwise it keeps
	 * its earlier value, which is null on a first start.
	 */
	String bookName;

	/**
	 * Hands the file to the system package installer through ACTION_VIEW with the package-archive
	 * MIME type. FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, as when
	 * this service is the caller.
	 */
	final void installApk(File file, Context context) {
		// 通过Intent安装APK文件
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	// 开启下载线程
	private void startDownload(String url) {
		DownloadThread downloadThread = new DownloadThread(this, url);
		downloadThread.start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		notificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();
		// 设置状态栏显示的通知图标
		notification.icon = android.R.drawable.stat_sys_download;
		// 设置下载开始时在状态栏显示的通知文本信息
		String bookName = intent.getStringExtra("downname");
		// This local bookName shadows the field of the same name. Only the matching branches below
		// copy a value into the field, and a null extra makes the ticker read "null" followed by
		// the suffix.
		notification.tickerText = bookName + "下载中";
		// 设置通知的发生时间
		notification.when = System.currentTimeMillis();
		// 指定通知的默认参数
		notification.defaults = Notification.DEFAULT_LIGHTS;

		remoteViews = new RemoteViews(getPackageName(),
				R.layout.customer_notification_layout);

		// equals is called on the literal, so a null extra is not dereferenced. A name that
		// matches none of the branches leaves both bitmap and the bookName field as they were.
		if ("Android学习手册".equals(bookName)) {
			this.bitmap = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.android_book_logo)).getBitmap();
			this.bookName = "Android学习手册";
		} else if ("Java学习手册".equals(bookName)) {
			this.bitmap = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.java_book_logo)).getBitmap();
			this.bookName = "Java学习手册";
		} else if ("慕课网".equals(bookName)) {
			this.bitmap = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.download_icon)).getBitmap();
			this.bookName = "慕课网";
		}
		notification.contentView = remoteViews;
		// 点击该通知时执行PendingIntent包装的“意图”
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, RecommandActivity.class), 0);
		// setLatestEventInfo is gone from the SDK: the intent is set on the notification itself
		notification.contentIntent = pendingIntent;
		// 发出通知
		notificationManager.notify(notificationId, notification);

		// Looper.myLooper() returns the looper of the thread running onStartCommand, which is the
		// main thread for a service, so the handler's messages are processed there.
		this.handler = new DownloadHandler(this, Looper.myLooper(), this);

		// Queues a message with what 3 and obj set to the boxed Integer 0 before the download
		// thread is started.
		Message msg = handler.obtainMessage(3, 0);
		handler.sendMessage(msg);

		startDownload(intent.getStringExtra("url"));
		// Not restarted after the process is killed, since a restart would bring a null intent.
		return START_NOT_STICKY;
	}
}
