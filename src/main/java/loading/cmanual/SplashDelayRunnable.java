/*
 * Starts MainActivity from the splash screen, then finishes the splash screen so going back does
 * not return to it.
 */
package loading.cmanual;

import android.content.Intent;

class SplashDelayRunnable implements Runnable {

	final SplashScreen screen;
	
	SplashDelayRunnable(SplashScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		Intent intent = new Intent(screen, MainActivity.class);
        screen.startActivity(intent);
        screen.finish();
	}

}
