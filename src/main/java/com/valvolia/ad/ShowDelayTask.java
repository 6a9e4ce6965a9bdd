/*
 * Reapplies the banner's stored visible flag through show, on the UI thread.
 */
package com.valvolia.ad;

// refresh
class ShowDelayTask implements Runnable {
	final ShowDelayCallback callback;

	ShowDelayTask(final ShowDelayCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.banner.show(callback.banner.visible);
	}
}
