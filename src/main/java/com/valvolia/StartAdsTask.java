package com.valvolia;

/**
 * Runnable that calls start on TorvetecFacade4Unity.facade when it runs.
 */
class StartAdsTask implements Runnable {

	StartAdsTask() {
	}

	public void run() {
		TorvetecFacade4Unity.facade.start();
	}
}
