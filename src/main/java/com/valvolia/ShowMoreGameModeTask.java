package com.valvolia;

/**
 * The stored flag is passed on as showMoreGame's inWeb argument.
 */
class ShowMoreGameModeTask implements Runnable {
	private final boolean withImage;
	ShowMoreGameModeTask(boolean withImage) {
		this.withImage = withImage;
	}

	public void run() {
		TorvetecFacade4Unity.facade.showMoreGame(withImage);
	}
}
