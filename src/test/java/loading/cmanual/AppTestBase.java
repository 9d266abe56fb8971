package loading.cmanual;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.io.File;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import loading.cmanual.vos.ContentVO;

/**
 * The device every test starts on: storage mounted, a phone id, and the manual's database not yet
 * copied (the app copies it from res/raw to sdcard/cmanual, under the test run's folder).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected Application app;

	@Before
	public void setUpDevice() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("860000000000001");
		new File("sdcard/cmanual/c_manual.db").delete();
	}

	/** Runs what the main thread has queued. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next activity the app started, in any context. */
	protected Intent nextStartedActivity() {
		return shadowOf(app).getNextStartedActivity();
	}

	/** Clicks a view of a fresh main screen; returns the activity it started. */
	protected Intent clickOnMain(int id) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		main.findViewById(id).performClick();
		idle();
		return nextStartedActivity();
	}

	protected <T extends Activity> T open(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** The list as "group:title,title|group:title". */
	protected static String shown(ExpandableListView list) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		StringBuilder sb = new StringBuilder();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			sb.append(g > 0 ? "|" : "").append(adapter.getGroup(g)).append(':');
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				sb.append(c > 0 ? "," : "").append(((ContentVO) adapter.getChild(g, c)).getTitle());
			}
		}
		return sb.toString();
	}
}
