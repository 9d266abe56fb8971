/*
 * Each timer run posts a SplashTickRunnable to the splash screen's UI thread, where views may be
 * changed.
 */
package loading.cmanual;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

	final SplashScreen screen;
	
	CountdownTask(SplashScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.runOnUiThread(new SplashTickRunnable(this));
	}

}
