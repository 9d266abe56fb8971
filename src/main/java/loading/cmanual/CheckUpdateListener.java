/*
 * Starts a manual update check through the Umeng update agent, also on non-wifi networks. Auto
 * popup is off and the result listener is set before update() runs, so UpdateResultListener alone
 * decides what the user sees.
 */
package loading.cmanual;

import android.view.View;
import android.view.View.OnClickListener;

import com.umeng.update.UmengUpdateAgent;

class CheckUpdateListener implements OnClickListener {
	final MainActivity activity;

	CheckUpdateListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UmengUpdateAgent.setUpdateAutoPopup(false); // 禁止自动弹出
		UmengUpdateAgent.setUpdateOnlyWifi(false); // 启动非wifi下也检查更新
		UmengUpdateAgent.setUpdateListener(new UpdateResultListener(this));
		UmengUpdateAgent.update(activity); // 主动更新
	}
}
