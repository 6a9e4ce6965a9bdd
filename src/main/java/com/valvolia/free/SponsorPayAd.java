/*
 * Adapts the SponsorPay SDK to the FreeAd contract, reading its app id, token and currency name
 * from the Properties passed to initialize. initialize must run first, because it stores the
 * activity and properties that show and requestReward use and starts the SDK. Runtime exceptions
 * from the SDK are caught and logged in initialize, show and requestReward, so none reach the
 * caller. pause does nothing.
 */
package com.valvolia.free;

import android.app.Activity;
import android.content.Intent;

import com.valvolia.TorvetecCore;
import com.sponsorpay.sdk.android.SponsorPay;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;
import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.sdk.android.utils.SponsorPayLogger;

import java.util.Properties;

public class SponsorPayAd extends BaseFreeAd {

    private void requestCoins(IFreeResultListener listener) {
        try {
            // Each request gets its own listener, which hands the coin delta on to the caller's
            // listener.
            SPCurrencyServerListener currencyListener = new SponsorPayCoinListener(this, listener);
            SponsorPayPublisher.requestNewCoins(activity, currencyListener, properties.getProperty("sponsorpay_currency"));
        } catch (RuntimeException rex) {
            SponsorPayLogger.e("SponsorpayAd", "SponsorPay SDK Exception: ", rex);
        }
    }

    @Override
    public void show() {
        try {
            Intent intent = SponsorPayPublisher.getIntentForOfferWallActivity(activity, true, properties.getProperty("sponsorpay_currency"), null);
            // The offer wall's result comes back to this activity's onActivityResult with request
            // code 0xff (255).
            activity.startActivityForResult(intent, 0xff);
        } catch (RuntimeException rex) {
            SponsorPayLogger.e("SponsorpayAd", "SponsorPay SDK Exception: ", rex);
        }
    }

    @Override
    public void initialize(Activity activity, Properties config) {
        super.initialize(activity, config);
        try {
            // The user id comes from TorvetecCore.getUniqueIdentifier. A failed start is only logged at
            // debug level, and later calls still reach the SDK.
            SponsorPay.start(config.getProperty("sponsorpay_appid"), TorvetecCore.getUniqueIdentifier(), config.getProperty("sponsorpay_token"), activity);
        } catch (RuntimeException rex) {
            SponsorPayLogger.d("SponsorpayAd", rex.getLocalizedMessage());
        }
    }

    @Override
    public void requestReward(IFreeResultListener listener) {
        requestCoins(listener);
    }

    @Override
    public void pause() {
    }
}
