package com.valvolia;

/**
 * Shows more games using the mode from AppConfig.moreInEnabled; outer is not read.
 */
class ShowMoreGameTask implements Runnable {
	final TorvetecFacade4Unity outer;

	ShowMoreGameTask(TorvetecFacade4Unity p_unity) {
		this.outer = p_unity;
	}

	public void run() {
		TorvetecFacade4Unity.facade.showMoreGame();
	}
}
