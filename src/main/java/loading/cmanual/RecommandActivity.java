/*
 * Offers the book downloads and, when the online configuration allows it, a promo link. The
 * notification posted by DownloadService opens this screen.
 */
package loading.cmanual;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public class RecommandActivity extends Activity {
	private LinearLayout promoLayout;
	TextView androidManualView = null;
	TextView javaManualView = null;
	TextView promoView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommand_layout);
		// The two book entries use the community_contact and community_website ids in
		// recommand_layout.
		androidManualView = (TextView) findViewById(R.id.community_contact);
		androidManualView.setOnClickListener(new AndroidManualDownloadListener(this));
		javaManualView = (TextView) findViewById(R.id.community_website);
		javaManualView.setOnClickListener(new JavaManualDownloadListener(this));
		String isPromo = MobclickAgent.getConfigParams(this, "imooc_show_key");
		promoView = (TextView) findViewById(R.id.imooc_promo_link);
		promoLayout = (LinearLayout) findViewById(R.id.imooc_promo_layout);
		// The promo block shows only when the online parameter imooc_show_key is exactly Y. A
		// missing value or any other value hides the block and leaves the link without a listener.
		if (isPromo != null && "Y".equals(isPromo)) {
			promoLayout.setVisibility(View.VISIBLE);
			promoView.setOnClickListener(new DownloadToggleListener(this));
		} else {
			promoLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 页面结束时统计代码
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 页面开始时统计代码
		MobclickAgent.onResume(this);
	}
}
