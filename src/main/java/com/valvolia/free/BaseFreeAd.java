/*
 * No-op base for reward ad adapters. initialize only stores the activity and properties in
 * protected fields for subclasses, and show, requestReward and pause do nothing until overridden.
 */
package com.valvolia.free;

import android.app.Activity;

import java.util.Properties;

public class BaseFreeAd implements FreeAd {
    protected Properties properties;
    protected Activity activity;

    @Override
    public void show() {
    }

    @Override
    public void requestReward(IFreeResultListener listener) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void initialize(Activity activity, Properties properties) {
        this.activity = activity;
        this.properties = properties;

    }
}
