package com.valvolia;

/**
 * Calls share with the flag only; outer is stored but never read.
 */
class ShareScreenshotTask implements Runnable {
	final TorvetecFacade4Unity outer;
	private final boolean withImage;

	ShareScreenshotTask(TorvetecFacade4Unity p_unity,boolean withImage) {
		this.outer =p_unity;
		this.withImage = withImage;
	}

	public void run() {
		TorvetecFacade4Unity.facade.share(withImage);
	}

}
