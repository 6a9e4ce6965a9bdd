package com.valvolia;

/**
 * Opens a free-coin offer wall on the UI thread, choosing Tapjoy or SponsorPay at random.
 */
class FreeCoinTask implements Runnable {
	final TorvetecFacade facade;

	FreeCoinTask(TorvetecFacade p_facade) {
		this.facade = p_facade;
	}

	public void run() {
		this.facade.freeCoin.chooseIndex(0);
		this.facade.freeCoin.show();
	}
}
