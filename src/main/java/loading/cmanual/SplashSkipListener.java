/*
 * Skips the splash countdown by cancelling the task and its timer, so no further ticks are
 * scheduled, then goes straight to the main screen.
 */
package loading.cmanual;

import android.view.View;

class SplashSkipListener implements View.OnClickListener {

	final SplashScreen screen;
	
	SplashSkipListener(SplashScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		screen.countdownTask.cancel();
		screen.countdownTimer.cancel();
		screen.goToMain();
	}

}
