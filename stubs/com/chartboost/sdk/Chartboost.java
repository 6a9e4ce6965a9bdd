// Stand-in for the Chartboost SDK 3.x (com.chartboost.sdk): the shared interstitial client.
// An interstitial is a plain placeholder dialog; nothing is fetched.
package com.chartboost.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class Chartboost {
	static final String DEFAULT_LOCATION = "Default";

	private static Chartboost shared;

	private Activity activity;
	private ChartboostDelegate delegate;
	private boolean cached = false;
	private Dialog shown;

	public static synchronized Chartboost sharedChartboost() {
		if (shared == null) {
			shared = new Chartboost();
		}
		return shared;
	}

	/**
	 * appId and appSignature are ignored here; the SDK uses them to identify the app.
	 */
	public void onCreate(Activity activity, String appId, String appSignature,
			ChartboostDelegate delegate) {
		this.activity = activity;
		this.delegate = delegate;
	}

	public void onStart(Activity activity) {
		this.activity = activity;
	}

	public void onStop(Activity activity) {
		if (shown != null && activity == this.activity) {
			close();
		}
	}

	public void onDestroy(Activity activity) {
		if (activity == this.activity) {
			onStop(activity);
			this.activity = null;
		}
	}

	public void startSession() {
		if (delegate.shouldRequestInterstitialsInFirstSession()) {
			cacheInterstitial(DEFAULT_LOCATION);
		}
	}

	/**
	 * The cache succeeds at once, and didCacheInterstitial fires before this returns; the SDK
	 * reports it only after a download.
	 */
	public void cacheInterstitial(String location) {
		if (delegate.shouldRequestInterstitial(location)) {
			cached = true;
			delegate.didCacheInterstitial(location);
		}
	}

	public void showInterstitial() {
		if (activity == null || shown != null
				|| !delegate.shouldDisplayInterstitial(DEFAULT_LOCATION)) {
			return;
		}
		if (!cached) {
			delegate.didFailToLoadInterstitial(DEFAULT_LOCATION);
			return;
		}
		cached = false;
		TextView placeholder = new TextView(activity);
		placeholder.setText("Interstitial ad");
		placeholder.setGravity(Gravity.CENTER);
		placeholder.setTextColor(Color.WHITE);
		placeholder.setBackgroundColor(Color.rgb(160, 60, 40));
		placeholder.setMinimumHeight(300);
		final Dialog dialog = new Dialog(activity);
		dialog.setTitle("Chartboost");
		dialog.setContentView(placeholder);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (shown == dialog) {
					close();
				}
			}
		});
		shown = dialog;
		dialog.show();
		delegate.didShowInterstitial(DEFAULT_LOCATION);
	}

	/** Closes a shown interstitial; true when there was one. */
	public boolean onBackPressed() {
		if (shown == null) {
			return false;
		}
		close();
		return true;
	}

	private void close() {
		Dialog dialog = shown;
		shown = null;
		dialog.dismiss();
		delegate.didCloseInterstitial(DEFAULT_LOCATION);
		delegate.didDismissInterstitial(DEFAULT_LOCATION);
	}
}
