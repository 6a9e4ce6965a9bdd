package com.valvolia;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the payment adaptor an order for product index on the UI thread. The adaptor reports
 * the outcome to the listener set by setPaymentCallback.
 */
class PaymentTask implements Runnable {
	final TorvetecFacade facade;
	private final int index;

	PaymentTask(TorvetecFacade p_facade, int p_index) {
		this.facade = p_facade;
		this.index = p_index;
	}

	public void run() {
		try {
			JSONObject order = new JSONObject();
			order.put("index", this.index);
			this.facade.paymentAdaptor.pay(this.facade.context(), order);
		} catch (JSONException e) {
			Log.e("TorvetecFacade", "order " + this.index + ": " + e);
		}
	}
}
