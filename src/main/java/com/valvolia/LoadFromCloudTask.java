package com.valvolia;

/**
 * Holds the slot for a later loadFromCloud call on TorvetecFacade4Unity.facade.
 */
class LoadFromCloudTask implements Runnable {
	private final int slot;
	LoadFromCloudTask(int slot) {
		this.slot = slot;
	}

	public void run() {
		TorvetecFacade4Unity.facade.loadFromCloud(slot);
	}
}
