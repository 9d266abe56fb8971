/*
 * Runs one countdown step on the UI thread: it shows the image for the current second, then
 * decrements the counter.
 */
package loading.cmanual;

class SplashTickRunnable implements Runnable {

	final CountdownTask task;
	
	SplashTickRunnable(CountdownTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// At 1 the main screen opens, yet this tick still shows image 1 and drops the counter to
		// 0.
		if (task.screen.countdownSeconds == 1) {
			task.screen.goToMain();
		}
		int imgResource = task.screen.getCountdownImage(task.screen.countdownSeconds);
		task.screen.countdownSeconds--;
		task.screen.splashImage.setBackgroundResource(imgResource);
		// The timer is cancelled only once the counter falls below zero.
		if (task.screen.countdownSeconds < 0) {
			task.screen.countdownTimer.cancel();
		}
	}

}
