package com.hlgames.lib;

/**
 * Feature bits shipped with the app (integer "features" in res/values/engine.xml): 128 = rate
 * link/button, 256 = more games.
 */
public class Features {
	static int bits;

	public static boolean isEnabled(int bit) {
		return (bits & bit) != 0;
	}

	/** Reads the bits again from the shipped setting. */
	public static void refresh() {
		bits = Engine.context.getResources().getInteger(Engine.context.getResources().getIdentifier("features", "integer", Engine.context.getPackageName()));
	}
}
