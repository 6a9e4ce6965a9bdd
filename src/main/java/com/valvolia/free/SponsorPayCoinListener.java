/*
 * Bridges SponsorPay currency-server replies to an IFreeResultListener. A delta reply is logged,
 * and its coin delta, cast to int, is passed to the listener. An error reply is only logged, so
 * the listener is not called.
 */
package com.valvolia.free;

import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerAbstractResponse;
import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerDeltaOfCoinsResponse;
import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.sdk.android.utils.SponsorPayLogger;

class SponsorPayCoinListener implements SPCurrencyServerListener {

    private final IFreeResultListener listener;
    final SponsorPayAd ad;

    SponsorPayCoinListener(SponsorPayAd ad, IFreeResultListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void onSPCurrencyDeltaReceived(
            CurrencyServerDeltaOfCoinsResponse deltaOfCoinsResponse) {
        SponsorPayLogger.e("SponsorpayAd", "GetSponsorPayCoin:" + deltaOfCoinsResponse.getErrorMessage());
        // A delta of 0 is passed on too, so listeners can receive 0.
        listener.onResult((int) deltaOfCoinsResponse.getDeltaOfCoins());
    }

    @Override
    public void onSPCurrencyServerError(
            CurrencyServerAbstractResponse errorResponse) {
        SponsorPayLogger.e("SponsorpayAd", "GetSponsorPayCoin :" + errorResponse.getErrorMessage());
    }
}
