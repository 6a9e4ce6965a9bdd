package com.hlgames.lib;

import android.util.Log;

import java.util.Arrays;

public class ScreenEvents {
	/** A game screen was shown; the engine logs the event with its arguments. */
	public static void onShow(String... args) {
		Log.i("ScreenEvents", "shown " + com.hlgames.lib.ui.FormHandler.currentForm.name + " " + Arrays.toString(args));
	}
}
