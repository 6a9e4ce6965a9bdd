/*
 * Payment listener that TestActivity registers just before doBilling; every handler body is empty,
 * so successes, failures, cancellations, timeouts and start status are all ignored here.
 */
package com.torvetec.TestOK;

import com.valvolia.fee.IPaymentResult;

class PaymentCallback implements IPaymentResult {

    final TestActivity activity;

    PaymentCallback(TestActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onCancel(int code, Object... args) {
		
	}

	@Override
	public void onFailure(int code, Object... args) {
		
	}

	@Override
	public void onStartComplete(boolean initStatus) {
		
	}

	@Override
	public void onSuccess(int code, Object... args) {

	}

	@Override
	public void onTimesOut(int code, Object... args) {
		
	}
}
