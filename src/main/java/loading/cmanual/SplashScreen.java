/*
 * Runs the splash screen: it shows a saved or random remark, a skip button and a countdown image,
 * and starts a one-second timer driving CountdownTask. goToMain first copies the bundled database
 * when a newer app version runs for the first time. It then posts SplashDelayRunnable to move on.
 * ShareSDK is initialised after the layout is set up.
 */
package loading.cmanual;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.umeng.analytics.MobclickAgent;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import loading.cmanual.db.DatabaseHelper;

public class SplashScreen extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.updateOnlineConfig(this);
		
		// loadRemark also sets the content view, so it must run before any view lookup in this
		// activity.
		loadRemark();
		
		ShareSDK.initSDK(this);
	}

	/**
	 * 获取名言.
	 */
	private void loadRemark() {
		setContentView(R.layout.splashscreen);

		// 加载偏爱名言
		String userRemark = getSharedPreferences("user_famousremark",
				Context.MODE_PRIVATE).getString("user_famousremark_word", null);

		//如果是默认，就随机加载一次。
		if (userRemark == null || userRemark.length() == 0) {
			// 加载名言
			String[] remarks = getResources().getStringArray(
					R.array.everyday_remark);
			Random random = new Random();
			userRemark = remarks[random.nextInt(remarks.length)];
		}

		remarkView = (TextView) findViewById(R.id.remarkView);
		remarkView.setLineSpacing(2.0f, 1.5f);
		remarkView.setText(userRemark);

		skipButton = (Button) findViewById(R.id.skipButton);
		skipButton.setOnClickListener(new SplashSkipListener(this));

		splashImage = (ImageView) findViewById(R.id.splashImage);

		// The first tick comes after one second and then one every second, on the timer's own
		// thread rather than the UI thread.
		countdownTimer.schedule(countdownTask, 1000, 1000);
	}

	private TextView remarkView;
	private Button skipButton;

	ImageView splashImage;

	/**
	 * Seconds left on the countdown, starting at 5; getCountdownImage has distinct images for 5
	 * down to 2.
	 */
	int countdownSeconds = 5;

	/**
	 * Both are created with the activity before onCreate runs, so loadRemark can schedule the task
	 * at once.
	 */
	Timer countdownTimer = new Timer();
	TimerTask countdownTask = new CountdownTask(this);

	/**
	 * Returns the id of the countdown image.
	 * 
	 * @param seconds the remaining seconds
	 * @return the drawable id
	 */
	final int getCountdownImage(int seconds) {
		// Starting from the 'one' image means 1, 0 or any other unmatched value shows it.
		int imageId = R.drawable.one;
		switch (seconds) {
		case 5:
			imageId = R.drawable.five;
			break;
		case 4:
			imageId = R.drawable.four;
			break;
		case 3:
			imageId = R.drawable.three;
			break;
		case 2:
			imageId = R.drawable.two;
			break;
		default:
			break;
		}
		return imageId;
	}

	/**
	 * 如果是新版本第一次启动，就会复制数据库。
	 */
	private void checkFirstRun() {
		PackageManager manager = getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			int versionCode = info.versionCode;

			SharedPreferences preferences = getPreferences(MODE_PRIVATE);
			int savedVersionCode = preferences.getInt("version_code", 0);
			// The saved code defaults to 0, so a fresh install counts as newer; e.g. saved 3 with
			// installed 4 stores 4 and copies. getPreferences keeps this code in a file private to
			// this activity.
			if (versionCode > savedVersionCode) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("version_code", versionCode);
				editor.commit();

				// Copy database for the first run of this version.
				DatabaseHelper.getInstance(this).copyDatabase();
			}
		} catch (NameNotFoundException e) {
			// If the package lookup fails, only the stack trace is printed and no copy happens.
			e.printStackTrace();
		}
	}

	/**
	 * 进入主页面。
	 */
	final void goToMain() {
		checkFirstRun(); // 如果是新版本第一次启动，就会复制数据库

		Handler handler = new Handler();
		// The Handler binds to the calling thread's looper, so the zero-delay runnable runs on
		// that looper's next pass, not inside this call.
		handler.postDelayed(new SplashDelayRunnable(this), 0);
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
