package com.valvolia.ad;

import android.app.Activity;

import com.valvolia.config.AppConfig;

import java.util.Properties;

/**
 * Keeps the interstitial ads by index (0 = Chartboost), forwards the activity lifecycle to them
 * and shows the pause ad while the game is paused.
 */
public class InterstitialAdGroup {
	AdBase[] ads;
	boolean pauseAdShown = false;

	public void init(Activity activity, Properties properties) {
		ChartboostInterstitial chartboostAd = new ChartboostInterstitial();
		chartboostAd.init(activity, properties);
		ads = new AdBase[] { chartboostAd };
	}

	/**
	 * Shows (show true) or closes (show false) interstitial index; an unknown index or an ad that
	 * is not ready does nothing.
	 */
	public void show(byte index, boolean show) {
		if (index >= 0 && index < ads.length && ads[index].isReady()) {
			ads[index].show(show);
		}
	}

	public void onPause() {
		if (AppConfig.pauseEnabled) {
			show((byte) 0, true);
			pauseAdShown = true;
		}
	}

	public void onResume() {
		if (pauseAdShown) {
			show((byte) 0, false);
			pauseAdShown = false;
		}
	}

	public void onStart() {
		ChartboostInterstitial chartboostAd = (ChartboostInterstitial) ads[0];
		if (chartboostAd.chartboost != null) {
			chartboostAd.chartboost.onStart(chartboostAd.activity);
		}
	}

	public void onStop() {
		ChartboostInterstitial chartboostAd = (ChartboostInterstitial) ads[0];
		if (chartboostAd.chartboost != null) {
			chartboostAd.chartboost.onStop(chartboostAd.activity);
		}
	}

	public void onDestroy() {
		ChartboostInterstitial chartboostAd = (ChartboostInterstitial) ads[0];
		if (chartboostAd.chartboost != null) {
			chartboostAd.chartboost.onDestroy(chartboostAd.activity);
		}
	}
}
