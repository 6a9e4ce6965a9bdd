package com.valvolia;

/**
 * Runnable that calls destroy on TorvetecFacade4Unity.facade when it runs.
 */
class DestroyTask implements Runnable {

	DestroyTask() {
	}

	public void run() {
		TorvetecFacade4Unity.facade.destroy();
	}
}
