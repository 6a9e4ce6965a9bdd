package com.valvolia.ad;

import android.app.Activity;

import java.util.Properties;

/**
 * Base of the banner and interstitial ads: keeps the activity and the ad properties.
 */
public abstract class AdBase {
	protected Activity activity;
	protected Properties properties;
	protected boolean enabled = true;
	protected boolean ready = false;

	public void init(Activity activity, Properties properties) {
		this.activity = activity;
		this.properties = properties;
	}

	public abstract void show(boolean show);

	public boolean isReady() {
		return ready;
	}
}
