package loading.cmanual.util;

import android.os.SystemClock;

/**
 * 两次按返回键退出: a press counts toward exiting only within EXIT_INTERVAL of the marked one.
 */
public class ExitHelper {
	private static final long EXIT_INTERVAL = 2000;
	private long pressedTime = 0;

	public boolean shouldExit() {
		return pressedTime > 0
				&& SystemClock.uptimeMillis() - pressedTime < EXIT_INTERVAL;
	}

	public void markPressed() {
		pressedTime = SystemClock.uptimeMillis();
	}
}
