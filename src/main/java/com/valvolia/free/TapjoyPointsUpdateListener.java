package com.valvolia.free;

import com.tapjoy.TapjoyLog;
import com.tapjoy.TapjoyNotifier;

class TapjoyPointsUpdateListener implements TapjoyNotifier {

    final TapjoyAd ad;
    private final IFreeResultListener listener;

    TapjoyPointsUpdateListener(TapjoyAd ad, IFreeResultListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void getUpdatePoints(String currencyName, int pointTotal) {
        // Totals of zero or less are ignored. A positive total is spent in full and reported once
        // the spend succeeds, so the next poll reports only newly earned points.
        if (pointTotal > 0) {
            TapjoyLog.i("TapjoyAd", currencyName + " : " + pointTotal);
            ad.spendPoints(pointTotal, listener);
        }
    }

    @Override
    public void getUpdatePointsFailed(String error) {
        TapjoyLog.i("TapjoyAd", "getUpdatePointsFailed : " + error);
    }
}
