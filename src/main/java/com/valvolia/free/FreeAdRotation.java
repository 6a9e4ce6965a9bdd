package com.valvolia.free;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

public class FreeAdRotation implements FreeAd {

    ArrayList adapters;
    byte currentIndex = 0;

    @Override
    public void show() {
        ((FreeAd) adapters.get(currentIndex)).show();
    }

    /** 0 picks one of the two adapters at random; otherwise key is the 1-based adapter index. */
    public void chooseIndex(int key) {
        if (key == 0) {
            // Math.random() * 10 % 2 lies in [0, 2) and truncates to 0 or 1. For example, 7.3 % 2
            // = 1.3 gives 1.
            currentIndex = (byte) (((int) (Math.random() * 10 % 2)));
        } else {
            // key must be 1 or 2 to match the two adapters added in initialize, because show()
            // indexes the list directly.
            currentIndex = (byte) (key - 1);
        }
    }

    @Override
    public void initialize(Activity activity, Properties properties) {
        // Each call starts a new pair, so a second initialize replaces the first one.
        adapters = new ArrayList();
        FreeAd tapjoyAd = new TapjoyAd();
        tapjoyAd.initialize(activity, properties);
        adapters.add(tapjoyAd);

        FreeAd sponsorPayAd = new SponsorPayAd();
        sponsorPayAd.initialize(activity, properties);
        adapters.add(sponsorPayAd);
    }

    @Override
    public void requestReward(IFreeResultListener listener) {
        // Every adapter is asked, not only the chosen one, so the listener can receive results
        // from both SDKs.
        Iterator i = adapters.iterator();
        while (i.hasNext()) {
            FreeAd ad = (FreeAd) i.next();
            ad.requestReward(listener);
        }
    }

    @Override
    public void pause() {
        Iterator i = adapters.iterator();
        while (i.hasNext()) {
            FreeAd ad = (FreeAd) i.next();
            ad.pause();
        }
    }
}
