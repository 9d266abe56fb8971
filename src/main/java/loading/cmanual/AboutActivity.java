/*
 * Shows the app's name followed by its installed version name, and reports each pause and resume
 * of the screen to the analytics agent.
 */
package loading.cmanual;

import android.app.Activity;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

/**
 * 关于: the app's name and version.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		TextView versionView = (TextView) findViewById(R.id.about_version);
		// The app asks for its own package with flag 0; if it is not found, the stack trace is
		// printed and the version view keeps its layout text.
		try {
			versionView.setText(getString(R.string.app_name) + " "
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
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
