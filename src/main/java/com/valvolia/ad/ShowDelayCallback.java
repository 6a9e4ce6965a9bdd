/*
 * Timer callback used when the banner has no close button; it posts a ShowDelayTask to the UI
 * thread.
 */
package com.valvolia.ad;

class ShowDelayCallback implements TimerCallback {
	final BannerAd banner;

	ShowDelayCallback(final BannerAd banner) {
		this.banner = banner;
	}

	@Override
	public void onTimer(short event, Object context, int id) {
		banner.activity.runOnUiThread(new ShowDelayTask(this));
	}
}
