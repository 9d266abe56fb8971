/*
 * Displays an image bundled in the app's assets inside a WebView that has zoom controls and a wide
 * viewport. The asset path comes from the launching intent, and pause and resume are reported to
 * analytics.
 */
package loading.cmanual;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;

/**
 * 查看图片.
 */
public class ShowImageActivity extends Activity {

	private WebView imageWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.updateOnlineConfig(this);

		setContentView(R.layout.imageview);
		imageWebView = (WebView) findViewById(R.id.extra_bottom_webview);

		/* 取得外部资料位置 */
		Bundle extras = getIntent().getExtras();
		String webpageURL = "file:///android_asset/" + extras.getString("imgpath");
		imageWebView.loadUrl(webpageURL);

		// 设置可以支持缩放
		imageWebView.getSettings().setBuiltInZoomControls(true);
		// 使用宽视口
		imageWebView.getSettings().setUseWideViewPort(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
