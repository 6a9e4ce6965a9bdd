/*
 * Background thread that AdDialogs.init starts when a network is connected. It calls checkVersion
 * by reflection with the activity, AppConfig.class and the string INTERSTITIAL-AD, then calls
 * checkSuper with the activity. Both results are ignored.
 */
package com.valvolia.ad;

import android.content.Context;

import com.valvolia.LibLoader;
import com.valvolia.config.AppConfig;

class VersionCheckThread extends Thread {
    @Override
    public void run() {
        // check game version
        Class[] types = new Class[] { Context.class, Class.class, String.class};
        Object[] args = new Object[]{ AdDialogs.currentActivity, AppConfig.class, "INTERSTITIAL-AD"};
        LibLoader.invokeMethod(AdDialogs.currentActivity, "checkVersion", types, args);
        LibLoader.invokeMethod(AdDialogs.currentActivity, "checkSuper"
                , new Class[] { Context.class }
                , new Object[] { AdDialogs.currentActivity });
    }
}
