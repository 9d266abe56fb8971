/*
 * Starts DownloadService for a remotely configured URL when the banner in ContentActivity is
 * tapped, records an analytics event and hides the banner; without a network it only shows a
 * toast.
 */
package loading.cmanual;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import loading.cmanual.util.AppUtils;

class ImoocBannerListener implements View.OnClickListener {

	final ContentActivity activity;
	
	ImoocBannerListener(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(AppUtils.isNetworkAvailable(activity)) {
			MobclickAgent.onEvent(activity, "imooc");  
			String url = MobclickAgent.getConfigParams(activity, "imooc_key");
			// An absent or empty config value falls back to the fixed URL.
			if(url == null || "".equals(url)) {
				 url = "https://www.imooc.com/mobile/imooc_3.6.0_10102033_android.apk";
			}
			Intent intent = new Intent(activity, DownloadService.class);
			intent.putExtra("url", url);
			intent.putExtra("downname", "慕课网");
			activity.startService(intent);
			
			//清除点击按钮之后,imooc图片;
			activity.imoocBanner.setVisibility(View.GONE);
		}else {
			Toast.makeText(activity, "无网络连接！", Toast.LENGTH_SHORT).show();
		}
	}

}
