package com.valvolia.free;

import com.tapjoy.TapjoyLog;
import com.tapjoy.TapjoySpendPointsNotifier;

class TapjoySpendListener implements TapjoySpendPointsNotifier {

    final TapjoyAd ad;
    private final IFreeResultListener listener;
    private final int amount;

    TapjoySpendListener(TapjoyAd ad, IFreeResultListener listener, int amount) {
        this.ad = ad;
        this.listener = listener;
        this.amount = amount;
    }

    /**
     * Reports the spent amount. If spending fails, nothing is reported: the points remain and get
     * reported on the next poll.
     */
    @Override
    public void getSpendPointsResponse(String currencyName,
            int pointTotal) {
        TapjoyLog.i("TapjoyAd", "spendTapPoints : " + pointTotal);
        listener.onResult(amount);
    }

    @Override
    public void getSpendPointsResponseFailed(String error) {
        TapjoyLog.i("TapjoyAd", "spendTapPoints error : " + error);
    }
}
