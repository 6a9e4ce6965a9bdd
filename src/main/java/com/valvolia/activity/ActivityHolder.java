/*
 * Holds the current and previous Activity in static fields; construction is private.
 */
package com.valvolia.activity;

import android.app.Activity;

public class ActivityHolder {
	public static Activity currentActivity = null;
	public static Activity lastActivity = null;
	public static ActivityHolder instance = null;

	private ActivityHolder() {

	}
}
