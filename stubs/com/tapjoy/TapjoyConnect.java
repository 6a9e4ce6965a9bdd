// Stand-in for the Tapjoy SDK (com.tapjoy): the connect instance. The offer wall is a plain
// placeholder screen (TJCOffers) with no offers, so the point balance stays at zero.
package com.tapjoy;

import android.content.Context;
import android.content.Intent;

import java.util.Hashtable;

/**
 * Keeps the point balance on the device, starting at zero, with no offers to earn from, and never
 * calls the earned-points notifier; in the Tapjoy SDK, balance queries and spends go through
 * Tapjoy's server.
 */
public class TapjoyConnect {
	static final String CURRENCY = "points";

	private static TapjoyConnect instance;

	private final Context context;
	private int points = 0;
	private boolean autoRefresh = false;
	private boolean paused = false;
	private TapjoyEarnedPointsNotifier earnedNotifier;
	private TapjoyViewNotifier viewNotifier;

	private TapjoyConnect(Context context) {
		this.context = context;
	}

	public static void requestTapjoyConnect(Context context, String appId, String secretKey,
			Hashtable flags) {
		instance = new TapjoyConnect(context);
		TapjoyLog.i("TapjoyConnect", "connect " + appId + " " + flags);
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void showOffers() {
		if (viewNotifier != null) {
			viewNotifier.viewWillOpen(0);
		}
		context.startActivity(new Intent(context, TJCOffers.class));
		if (viewNotifier != null) {
			viewNotifier.viewDidOpen(0);
		}
	}

	void offersClosed() {
		if (viewNotifier != null) {
			viewNotifier.viewWillClose(0);
			viewNotifier.viewDidClose(0);
		}
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints(CURRENCY, points);
	}

	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		if (amount > points) {
			notifier.getSpendPointsResponseFailed("Balance exceeded");
		} else {
			points -= amount;
			notifier.getSpendPointsResponse(CURRENCY, points);
		}
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
		this.earnedNotifier = notifier;
	}

	public void setTapjoyViewNotifier(TapjoyViewNotifier notifier) {
		this.viewNotifier = notifier;
	}

	public void enableDisplayAdAutoRefresh(boolean enable) {
		this.autoRefresh = enable;
	}

	public void appResume() {
		this.paused = false;
	}

	public void appPause() {
		this.paused = true;
	}
}
