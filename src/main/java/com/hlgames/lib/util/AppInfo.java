package com.hlgames.lib.util;

public class AppInfo {
	/** The app id in the store: its package name (set at start). */
	public static String id;
}
