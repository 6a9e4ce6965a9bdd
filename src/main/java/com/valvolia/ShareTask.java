package com.valvolia;

/**
 * Holds title, text and screenshot flag for a later share call.
 */
class ShareTask implements Runnable {
	private final String title;
	private final String text;
	private final boolean withImage;

	ShareTask(String title, String text, boolean withImage) {
		this.title = title;
		this.text = text;
		this.withImage = withImage;
	}
	public void run() {
		TorvetecFacade4Unity.facade.share(title,text,withImage);
	}

}
