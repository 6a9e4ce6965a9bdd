/*
 * Receives Chartboost callbacks for one ChartboostInterstitial. Most methods only log the event
 * under the "Chartboost" tag. Every should method returns true, so Chartboost may request and
 * display interstitials and more-apps screens, including in the first session. When an
 * interstitial is dismissed, a new one is cached for the same location.
 */
package com.valvolia.ad;

import android.util.Log;

import com.chartboost.sdk.ChartboostDelegate;

class ChartboostListener implements ChartboostDelegate {
    /**
     * didDismissInterstitial reads its chartboost field, which ChartboostInterstitial.init sets
     * after this listener is constructed, so that callback relies on init having run.
     */
    final ChartboostInterstitial interstitial;

    ChartboostListener(final ChartboostInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public boolean shouldDisplayInterstitial(String location) {
        Log.i("Chartboost", "SHOULD DISPLAY INTERSTITIAL '" + location + "'?");
        // Returns true for any location; no condition is checked.
        return true;
    }

    @Override
    public void didFailToLoadMoreApps() {
        Log.i("Chartboost", "MORE APPS REQUEST FAILED");
    }

    @Override
    public void didFailToLoadInterstitial(String location) {
        Log.i("Chartboost", "INTERSTITIAL '" + location + "' REQUEST FAILED");
    }

    @Override
    public void didDismissInterstitial(String location) {
        // Starts loading the next interstitial for this location as soon as the current one is
        // dismissed.
        interstitial.chartboost.cacheInterstitial(location);
        Log.i("Chartboost", "INTERSTITIAL '" + location + "' DISMISSED");
    }

    @Override
    public void didDismissMoreApps() {
        Log.i("Chartboost", "MORE APPS DISMISSED");
    }

    @Override
    public void didCloseInterstitial(String location) {
        Log.i("Chartboost", "INSTERSTITIAL '" + location + "' CLOSED");
    }

    @Override
    public void didCloseMoreApps() {
        Log.i("Chartboost", "MORE APPS CLOSED");
    }

    @Override
    public void didClickInterstitial(String location) {
        Log.i("Chartboost", "DID CLICK INTERSTITIAL '" + location + "'");
    }

    @Override
    public void didClickMoreApps() {
        Log.i("Chartboost", "MORE APPS CLICKED");
    }

    @Override
    public void didCacheInterstitial(String location) {
        Log.i("Chartboost", "INTERSTITIAL '" + location + "' CACHED");
    }

    @Override
    public void didCacheMoreApps() {
        Log.i("Chartboost", "MORE APPS CACHED");
    }

    @Override
    public void didShowInterstitial(String location) {
        Log.i("Chartboost", "INTERSTITIAL '" + location + "' SHOWN");
    }

    @Override
    public void didShowMoreApps() {
        Log.i("Chartboost", "MORE APPS SHOWED");
    }

    @Override
    public boolean shouldDisplayMoreApps() {
        Log.i("Chartboost", "SHOULD DISPLAY MORE APPS?");
        return true;
    }

    @Override
    public boolean shouldRequestInterstitialsInFirstSession() {
        // Allows interstitial requests in the first session too.
        return true;
    }

    @Override
    public boolean shouldRequestInterstitial(String location) {
        Log.i("Chartboost", "SHOULD REQUEST INSTERSTITIAL '" + location + "'?");
        return true;
    }

    @Override
    public boolean shouldRequestMoreApps() {
        return true;
    }

    @Override
    public boolean shouldDisplayLoadingViewForMoreApps() {
        return true;
    }
}
