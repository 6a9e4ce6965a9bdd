package com.valvolia;

/**
 * Calls showTorvetecStartAds on TorvetecFacade4Unity.facade, which currently does nothing.
 */
class ShowStartAdsTask implements Runnable {

	ShowStartAdsTask() {
	}

	public void run() {
		TorvetecFacade4Unity.facade.showTorvetecStartAds();
	}
}
