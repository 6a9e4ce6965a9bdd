// Stand-in for the Chartboost SDK 3.x (com.chartboost.sdk): the delegate it reports to.
package com.chartboost.sdk;

public interface ChartboostDelegate {
	boolean shouldDisplayInterstitial(String location);

	boolean shouldRequestInterstitial(String location);

	boolean shouldDisplayMoreApps();

	boolean shouldRequestInterstitialsInFirstSession();

	boolean shouldRequestMoreApps();

	boolean shouldDisplayLoadingViewForMoreApps();

	void didFailToLoadInterstitial(String location);

	void didDismissInterstitial(String location);

	void didCloseInterstitial(String location);

	void didClickInterstitial(String location);

	void didCacheInterstitial(String location);

	void didShowInterstitial(String location);

	void didFailToLoadMoreApps();

	void didDismissMoreApps();

	void didCloseMoreApps();

	void didClickMoreApps();

	void didCacheMoreApps();

	void didShowMoreApps();
}
