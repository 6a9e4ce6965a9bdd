package com.valvolia;

/**
 * The stored flag is passed on as showMoreGame's inWeb argument.
 */
class ShowMoreGameModeTask implements Runnable {
	private final boolean inWeb;
	ShowMoreGameModeTask(boolean inWeb) {
		this.inWeb = inWeb;
	}

	public void run() {
		TorvetecFacade4Unity.facade.showMoreGame(inWeb);
	}
}
