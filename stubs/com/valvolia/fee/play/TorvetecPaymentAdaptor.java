// Stand-in for the store billing adaptor that asset raw/payment names (package
// com.valvolia.fee.play). It takes the product list at setup and answers every purchase unpaid,
// showing a plain placeholder sheet; nothing is ever charged or marked paid.
package com.valvolia.fee.play;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.valvolia.fee.IPaymentResult;
import com.valvolia.fee.PaymentService;

import org.json.JSONArray;
import org.json.JSONObject;

public class TorvetecPaymentAdaptor implements PaymentService {
	public static final int STATUS_NONE = 0;
	public static final int STATUS_READY = 1;
	public static final int STATUS_BUSY = 2;

	private IPaymentResult listener;
	private JSONArray products;
	private int status = STATUS_NONE;
	private int channel;
	private boolean active = false;

	/**
	 * The order with a "payment" key is the setup (the whole raw/payment); an order with an
	 * "index" is a purchase of that product, which is answered unpaid.
	 */
	@Override
	public boolean pay(Activity activity, JSONObject order) {
		if (order.has("payment")) {
			products = order.optJSONArray("products");
			status = STATUS_READY;
			if (listener != null) {
				listener.onStartComplete(true);
			}
			return true;
		}
		if (status != STATUS_READY) {
			return false;
		}
		final int index = order.optInt("index", -1);
		String product = products == null ? null : products.optString(index, null);
		status = STATUS_BUSY;
		new AlertDialog.Builder(activity)
				.setTitle("Billing")
				.setMessage((product == null ? "Unknown product " + index : product) + ": not paid.")
				.setPositiveButton("OK", null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (status == STATUS_BUSY) {
							status = STATUS_READY;
						}
					}
				})
				.show();
		if (listener != null) {
			listener.onFailure(index, product);
		}
		return false;
	}

	/** Whether product index has been paid for: never here. */
	@Override
	public boolean canPay(int index) {
		return false;
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public void setResultListener(IPaymentResult resultListener) {
		this.listener = resultListener;
	}

	@Override
	public void setChannel(int channel) {
		this.channel = channel;
	}

	@Override
	public boolean isEnabled() {
		return status != STATUS_NONE;
	}

	@Override
	public boolean isBusy() {
		return status == STATUS_BUSY;
	}

	@Override
	public boolean isReady() {
		return status == STATUS_READY && active;
	}

	@Override
	public void start() {
		active = true;
	}

	@Override
	public void pause() {
		active = false;
	}

	@Override
	public void resume() {
		active = true;
	}

	@Override
	public void destroy() {
		listener = null;
		status = STATUS_NONE;
	}

	@Override
	public int getStatus() {
		return status;
	}

	@Override
	public void release() {
		active = false;
	}
}
