/*
 * Wraps the shared Chartboost instance as an AdBase. init starts a session with the app id and
 * signature from properties and with ChartboostListener as delegate. After that, show(true)
 * displays an interstitial and show(false) calls onBackPressed to dismiss one, both only while
 * enabled.
 */
package com.valvolia.ad;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

import java.util.Properties;

public class ChartboostInterstitial extends AdBase{
    Chartboost chartboost;
    private ChartboostDelegate delegate = new ChartboostListener(this);

    @Override
	public void init(final Activity activity, final Properties properties){
		super.init(activity, properties);
        chartboost = Chartboost.sharedChartboost();
        if (chartboost != null) {
            chartboost.onCreate(activity,
                    properties.getProperty("chartboost_appid"),
                    properties.getProperty("chartboost_appsignatures"),
                    delegate);
            chartboost.startSession();
        }
        // ready is set even when sharedChartboost returned null.
        ready = true;
    }

    @Override
    public void show(final boolean show) {
        if (!enabled) {
            return;
        }
        if (show) {
            chartboost.showInterstitial();
        } else {
            chartboost.onBackPressed();
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }
}
