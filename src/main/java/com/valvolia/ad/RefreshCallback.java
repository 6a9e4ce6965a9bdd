/*
 * Runs when the banner's post-close interval ends: it posts a RefreshTask to the UI thread and
 * sets timerId to -1 to mark no timer pending.
 */
package com.valvolia.ad;

class RefreshCallback implements TimerCallback {
	final CloseClickTask task;

	RefreshCallback(final CloseClickTask task) {
		this.task = task;
	}

	@Override
	public void onTimer(short event, Object context, int id) {
		// start refresh
		task.click.banner.activity.runOnUiThread(new RefreshTask(this));
		// no timer pending any more
		task.click.banner.timerId = -1;
	}
}
