/*
 * Shows the androidchina layout with one button handled by ApkDownloadListener, closes on the
 * action bar home item, and reports create, resume and pause to MobclickAgent analytics.
 */
package loading.cmanual;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;

public class AndroidChinaActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        MobclickAgent.updateOnlineConfig(this);
		setContentView(R.layout.androidchina);
		
		initButton();
	}


private Button downloadButton;
	private void initButton() {
		downloadButton = (Button) findViewById(R.id.android_china);
		downloadButton.setOnClickListener(new ApkDownloadListener(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home item closes this screen and consumes the event; any other item falls through to
		// the platform handler.
		switch (item.getItemId()) {
			case android.R.id.home:

				finish();
				return true;
			default:
				break;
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
