/*
 * Downloads one URL on a background thread into a cmanual folder on external storage and reports
 * to the service's handler. It sends code 3 for each whole-percent gain, code 2 with the file when
 * done, and code 4 when the download is stopped or fails. Stopping is cooperative: the loop polls
 * service.destroyed between chunks. The file and the progress are written into the service's
 * fields, which the handler then reads.
 */
package loading.cmanual;

import android.os.Environment;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownloadThread extends Thread {
	final DownloadService service;
	private final String url;

	DownloadThread(DownloadService service, String url) {
		super();
		this.service = service;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			HttpClient client = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);
			HttpResponse response = client.execute(httpGet);
			HttpEntity entity = response.getEntity();
			long totalLength = entity.getContentLength();
			InputStream in = entity.getContent();
			if (in != null) {
				// 创建文件夹目录
				File dir = new File(Environment.getExternalStorageDirectory(),
						"/cmanual");
				if (!dir.exists() && !dir.isDirectory()) {
					dir.mkdir();
				}
				// The file name is the text after the last slash, so "a/b/app.apk" is saved as
				// app.apk, and an existing file of that name is replaced.
				String filename = url.substring(url.lastIndexOf("/") + 1);
				service.downloadFile = new File(
						Environment.getExternalStorageDirectory(),
						"/cmanual/" + filename);
				if (service.downloadFile.exists()) {
					service.downloadFile.delete();
				}
				service.downloadFile.createNewFile();
				BufferedInputStream is = new BufferedInputStream(in);
				FileOutputStream fos = new FileOutputStream(service.downloadFile);
				BufferedOutputStream bos = new BufferedOutputStream(fos);
				long loadLength = 0;
				byte[] buffer = new byte[1024];
				int length;
				while ((length = is.read(buffer)) != -1) {
					// 如果销毁该服务
					if (service.destroyed) {
						break;
					}
					bos.write(buffer, 0, length);
					loadLength += length;
					// For example, 51,200 of 102,400 bytes gives 50.
					int newProgress = (int) (((double) loadLength / totalLength) * 100);
					// Only a gain of at least one percent sends a message, which keeps handler
					// traffic to about one message per percent.
					if ((newProgress - service.progress) >= 1) {
						service.progress = newProgress;
						Message msg = service.handler.obtainMessage(
								3, newProgress);
						service.handler.sendMessage(msg);
					}
				}
				bos.flush();
				bos.close();
				fos.flush();
				fos.close();
				in.close();
				is.close();
			}
			// 如果不是销毁该服务
			if (!service.destroyed) {
				Message msg = service.handler.obtainMessage(2,
						service.downloadFile);
				service.handler.sendMessage(msg);
			} else {
				// A stopped download sends code 4 without text, so the handler cancels the
				// notification but neither toasts nor stops the service.
				service.downloadFile.delete();
				service.handler.sendEmptyMessage(4);
			}
		} catch (ClientProtocolException e) {
			// Every failure path sends code 4 with a message, which makes the handler show it and
			// stop the service.
			Message msg = service.handler.obtainMessage(4,
					"下载文件失败");
			service.handler.sendMessage(msg);
		} catch (IOException e) {
			Message msg = service.handler.obtainMessage(4,
					"下载文件失败");
			service.handler.sendMessage(msg);
		} catch (Exception e) {
			Message msg = service.handler.obtainMessage(4,
					"下载文件失败");
			service.handler.sendMessage(msg);
		}
	}
}
