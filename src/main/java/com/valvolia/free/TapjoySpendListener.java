package com.valvolia.free;

import com.tapjoy.TapjoyLog;
import com.tapjoy.TapjoySpendPointsNotifier;

class TapjoySpendListener implements TapjoySpendPointsNotifier {

    final TapjoyAd ad;

    TapjoySpendListener(TapjoyAd ad) {
        this.ad = ad;
    }

    /**
     * Only logs the result. If spending fails, the points remain and get reported again on the
     * next poll.
     */
    @Override
    public void getSpendPointsResponse(String currencyName,
            int pointsSpent) {
        TapjoyLog.i("TapjoyAd", "spendTapPoints : " + pointsSpent);
    }

    @Override
    public void getSpendPointsResponseFailed(String error) {
        TapjoyLog.i("TapjoyAd", "spendTapPoints error : " + error);
    }
}
