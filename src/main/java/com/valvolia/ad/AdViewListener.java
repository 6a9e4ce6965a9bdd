package com.valvolia.ad;

import android.util.Log;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

/**
 * Banner load listener: once an ad is received the banner is marked loaded and its close button
 * and visibility are applied shortly after.
 */
class AdViewListener implements AdListener {
	final BannerAd banner;

	AdViewListener(final BannerAd banner) {
		this.banner = banner;
	}

	@Override
	public void onReceiveAd(Ad ad) {
		banner.loaded = true;
		banner.scheduleRefresh();
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		Log.i("BannerAd", "FAILED TO RECEIVE AD: " + error);
	}

	@Override
	public void onPresentScreen(Ad ad) {
		Log.i("BannerAd", "PRESENT SCREEN");
	}

	@Override
	public void onDismissScreen(Ad ad) {
		Log.i("BannerAd", "DISMISS SCREEN");
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		Log.i("BannerAd", "LEAVE APPLICATION");
	}
}
