/*
 * Shows the buy layout with one button handled by BuyClickListener, closes on the action bar home
 * item, and reports create, resume and pause to MobclickAgent analytics.
 */
package loading.cmanual;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;

public class BuyActivity extends Activity {

	private Button buyButton;
	
	private void initButton() {
		buyButton = (Button) findViewById(R.id.buy);
		buyButton.setOnClickListener(new BuyClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.updateOnlineConfig(this);
		setContentView(R.layout.buy);
		initButton();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home closes the screen and consumes the event; other items go to the platform handler.
		switch (item.getItemId()) {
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
