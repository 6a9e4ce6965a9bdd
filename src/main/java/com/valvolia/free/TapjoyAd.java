/*
 * Adapts the Tapjoy SDK to FreeAd. initialize connects with the app id and secret key from the
 * Properties and registers earned-points and view notifiers. The other methods all go through the
 * shared TapjoyConnect instance, so initialize must run first. requestReward queries the point
 * balance; the update listener then spends the whole balance and reports it once the spend
 * succeeds.
 */
package com.valvolia.free;

import android.app.Activity;

import com.tapjoy.TapjoyConnect;

import java.util.Hashtable;
import java.util.Properties;

public class TapjoyAd extends BaseFreeAd {

    @Override
    public void show() {
        TapjoyConnect.getTapjoyConnectInstance().showOffers();
    }

    public void spendPoints(int amount, IFreeResultListener listener) {
        // TapjoySpendListener reports the amount to the listener only when the spend succeeds.
        TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(amount, new TapjoySpendListener(this, listener, amount));
    }

    @Override
    public void initialize(Activity activity, Properties config) {
        super.initialize(activity, config);
        Hashtable flags = new Hashtable();
        flags.put("enable_logging",
                "true");
        TapjoyConnect.requestTapjoyConnect(activity, config.getProperty("tapjoy_appid"), config.getProperty("tapjoy_secretkey"), flags);
        TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(new TapjoyEarnedPointsListener(this));
        TapjoyConnect.getTapjoyConnectInstance().setTapjoyViewNotifier(new TapjoyViewListener(this));
    }

    @Override
    public void requestReward(IFreeResultListener listener) {
        requestTapPoints(listener);
        // Besides polling points, requestReward turns display ad refresh and the app session back
        // on, undoing what pause switches off.
        TapjoyConnect.getTapjoyConnectInstance().enableDisplayAdAutoRefresh(true);
        TapjoyConnect.getTapjoyConnectInstance().appResume();
    }

    @Override
    public void pause() {
        TapjoyConnect.getTapjoyConnectInstance().enableDisplayAdAutoRefresh(false);
        TapjoyConnect.getTapjoyConnectInstance().appPause();
    }

    public void requestTapPoints(IFreeResultListener listener) {
        TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new TapjoyPointsUpdateListener(this, listener));
    }
}
