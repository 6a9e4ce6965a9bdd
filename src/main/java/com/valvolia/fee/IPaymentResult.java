package com.valvolia.fee;

/**
 * Receives the outcome of a billing request from the payment adaptor.
 */
public interface IPaymentResult {
	public void onSuccess(int code, Object... args);

	public void onFailure(int code, Object... args);

	public void onCancel(int code, Object... args);

	public void onTimesOut(int code, Object... args);

	public void onStartComplete(boolean initStatus);
}
