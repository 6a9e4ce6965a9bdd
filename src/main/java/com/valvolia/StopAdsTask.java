package com.valvolia;

/**
 * Runnable that calls stop on TorvetecFacade4Unity.facade when it runs.
 */
class StopAdsTask implements Runnable {

	StopAdsTask() {
	}

	public void run() {
		TorvetecFacade4Unity.facade.stop();
	}
}
