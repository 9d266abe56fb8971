/*
 * Toggles a download on each tap while a network is available. The first tap starts
 * DownloadService and marks the promo view as downloading; the next tap stops it and restores the
 * download label. The URL comes from a remote config parameter, with a built-in fallback.
 */
package loading.cmanual;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import loading.cmanual.util.AppUtils;

/**
 * 推荐界面，下载慕课网APP的监听器
 */
class DownloadToggleListener implements View.OnClickListener {

	final RecommandActivity activity;
	/**
	 * 是否已开始下载
	 */
	private boolean started;
	
	DownloadToggleListener(RecommandActivity activity) {
		this.activity = activity;
		this.started = false;
	}

	@Override
	public void onClick(View v) {
		if(AppUtils.isNetworkAvailable(activity)) {
			
			String url = MobclickAgent.getConfigParams(activity, "imooc_key");
			// An absent or empty config value falls back to the fixed URL.
			if(url == null || "".equals(url)) {
				 url = "https://www.imooc.com/mobile/imooc_3.6.0_10102033_android.apk";
			}
			
			Intent intent = new Intent(activity, DownloadService.class);
			
			intent.putExtra("url", url);
			intent.putExtra("downname", "慕课网");
			// started flips on every tap that has a network; taps without one leave both it and
			// the service untouched.
			if(!started) {
				activity.startService(intent);
				activity.promoView.setBackgroundColor(activity.getResources().getColor(R.color.blue));
				activity.promoView.setText(R.string.downloading);
				started = !started;
			} else {
				activity.stopService(intent);
				activity.promoView.setBackgroundColor(activity.getResources().getColor(R.color.green));
				activity.promoView.setText(R.string.download);
				started = !started;
			}
			
		}else {
			Toast.makeText(activity, "无网络连接！", Toast.LENGTH_SHORT).show();
		}
	}

}
