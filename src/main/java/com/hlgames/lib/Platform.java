package com.hlgames.lib;

import com.valvolia.TorvetecFacade;

public class Platform {
	/** A game ended: the SDK's between-games ("continue") ad. */
	public static void onGameOver() {
		TorvetecFacade.Instance().showTorvetecContinueAds();
	}
}
