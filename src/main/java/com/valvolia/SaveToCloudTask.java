package com.valvolia;

/**
 * Holds slot and data for a later saveToCloud call.
 */
class SaveToCloudTask implements Runnable {
	private final int slot;
	private final String data;

	SaveToCloudTask(int slot, String data) {
		this.slot = slot;
		this.data = data;
	}

	public void run() {
		TorvetecFacade4Unity.facade.saveToCloud(slot, data);
	}
}
