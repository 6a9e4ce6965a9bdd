/*
 * On click, posts a CloseClickTask to the banner's UI thread; that task hides the banner and
 * schedules its return.
 */
package com.valvolia.ad;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final BannerAd banner;

	CloseClickListener(final BannerAd banner) {
		this.banner = banner;
	}

	@Override
	public void onClick(final View view) {
		banner.activity.runOnUiThread(new CloseClickTask(this));
	}
}
