package com.valvolia;

/**
 * Shows or hides one ad on the UI thread. Category 1 is the banner, placed at position index;
 * category 2 is interstitial index. show true shows it, false hides or closes it. Other
 * categories, and ads whose config flag is off, are ignored.
 */
class AdShowTask implements Runnable {
	final TorvetecFacade facade;
	private final byte category;
	private final byte index;
	private final boolean show;

	AdShowTask(TorvetecFacade p_facade, byte p_category, byte p_index, boolean p_show) {
		this.facade = p_facade;
		this.category = p_category;
		this.index = p_index;
		this.show = p_show;
	}

	public void run() {
		switch (this.category) {
		case 1:
			if (this.facade.banner != null) {
				this.facade.banner.setPosition(this.index);
				this.facade.banner.show(this.show);
			}
			break;
		case 2:
			if (this.facade.interstitial != null) {
				this.facade.interstitial.show(this.index, this.show);
			}
			break;
		default:
			break;
		}
	}
}
