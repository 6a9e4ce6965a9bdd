package com.valvolia.ad;

/**
 * Hides the banner and schedules one redisplay after admob_interval. Any pending redisplay timer
 * is cancelled first, so repeated clicks leave at most one.
 */
class CloseClickTask implements Runnable {
	final CloseClickListener click;

	CloseClickTask(final CloseClickListener click) {
		this.click = click;
	}

	@Override
	public void run() {
		// close
		click.banner.show(false);
		// a timer is pending
		if (click.banner.timerId != -1) {
			// cancel it
			TimerManager.cancel(click.banner.timerId);
		}
		// show the banner again after the interval
		click.banner.timerId = TimerManager.schedule(
				new RefreshCallback(this),
				Integer.parseInt(click.banner.properties.getProperty("admob_interval")),
				(byte) 1,
				1,
				null
		);
	}
}
