/*
 * Shows the remark layout and wires its single button to RemarkClickListener. It refreshes the
 * analytics online configuration on create and reports each pause and resume to analytics. The
 * action bar's home item closes the screen.
 */
package loading.cmanual;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;

public class RemarkActivity extends Activity {
	private Button remarkButton;

	/**
	 * 设置点击事件.
	 */
	private void initViews() {
		remarkButton = (Button) findViewById(R.id.remarkbutton);
		remarkButton.setOnClickListener(new RemarkClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.updateOnlineConfig(this);
		
		setContentView(R.layout.activity_remark);
		initViews();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Only the home item is handled here; every other item goes to the default handling.
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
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
