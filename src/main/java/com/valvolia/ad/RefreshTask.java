/*
 * After a close-button hide, reapplies the banner's last requested visibility on the UI thread.
 */
package com.valvolia.ad;

// refresh
class RefreshTask implements Runnable {
	final RefreshCallback callback;

	RefreshTask(final RefreshCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.task.click.banner.show(callback.task.click.banner.visible);
	}
}
