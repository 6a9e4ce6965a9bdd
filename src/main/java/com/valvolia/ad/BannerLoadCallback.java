package com.valvolia.ad;

import android.view.View;

/**
 * Timer callback that shows the close button, when enabled, and reapplies the last requested
 * banner visibility.
 */
class BannerLoadCallback implements TimerCallback {
	final BannerAd banner;

	BannerLoadCallback(final BannerAd banner) {
		this.banner = banner;
	}

	// show the close button and reapply the banner visibility
	@Override
	public void onTimer(short event, Object context, int id) {
		if (Byte.parseByte(banner.properties.getProperty("admob_close")) != 0) { // close button
			banner.closeButton.setVisibility(View.VISIBLE);
		}
		banner.show(banner.visible);
	}
}
