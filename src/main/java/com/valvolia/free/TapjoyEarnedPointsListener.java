/*
 * Earned-points notifier registered by TapjoyAd; it only writes a log line and does not use the
 * amount.
 */
package com.valvolia.free;

import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyLog;

class TapjoyEarnedPointsListener implements TapjoyEarnedPointsNotifier {
    final TapjoyAd ad;

    TapjoyEarnedPointsListener(TapjoyAd ad) {
        this.ad = ad;
    }

    @Override
    public void earnedTapPoints(int amount) {
        TapjoyLog.i("TapjoyAd", "viewWillOpen");
    }
}
