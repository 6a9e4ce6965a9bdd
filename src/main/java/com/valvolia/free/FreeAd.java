/*
 * Contract each reward ad source implements: set up with an activity and settings, then show,
 * request rewards, pause.
 */
package com.valvolia.free;

import android.app.Activity;

import java.util.Properties;

public interface FreeAd {
    public void show();

    public void initialize(Activity activity, Properties config);

    public void requestReward(IFreeResultListener listener);

    public void pause();
}
