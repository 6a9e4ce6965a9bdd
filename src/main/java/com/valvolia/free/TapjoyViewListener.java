/*
 * View notifier registered by TapjoyAd during initialize; each of its four offer-view callbacks
 * only logs its own event name, ignoring the view type and the stored ad.
 */
package com.valvolia.free;

import com.tapjoy.TapjoyLog;
import com.tapjoy.TapjoyViewNotifier;

class TapjoyViewListener implements TapjoyViewNotifier {

    final TapjoyAd ad;

    TapjoyViewListener(TapjoyAd ad) {
        this.ad = ad;
    }

    @Override
    public void viewDidClose(int viewType) {
        TapjoyLog.i("TapjoyAd", "viewDidClose");
    }

    @Override
    public void viewDidOpen(int viewType) {
        TapjoyLog.i("TapjoyAd", "viewDidOpen");
    }

    @Override
    public void viewWillClose(int viewType) {
        TapjoyLog.i("TapjoyAd", "viewWillClose");
    }

    @Override
    public void viewWillOpen(int viewType) {
        TapjoyLog.i("TapjoyAd", "viewWillOpen");
    }
}
