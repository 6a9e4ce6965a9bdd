package com.hlgames.lib;

import com.valvolia.TorvetecFacade;

public class GameLib {
	/** Screen pixels per layout unit across the width (set when the view gets its size). */
	public static float scale = 1f;

	/** The game paused: the SDK shows its pause interstitial (when the app's config enables one). */
	public static void notifyPause() {
		TorvetecFacade.Instance().pause();
	}
}
