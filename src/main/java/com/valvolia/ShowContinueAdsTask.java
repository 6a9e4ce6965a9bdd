package com.valvolia;

/**
 * Runnable that calls showTorvetecContinueAds on TorvetecFacade4Unity.facade when it runs.
 */
class ShowContinueAdsTask implements Runnable {

	ShowContinueAdsTask() {
	}

	public void run() {
		TorvetecFacade4Unity.facade.showTorvetecContinueAds();
	}
}
