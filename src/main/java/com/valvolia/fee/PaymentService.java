/*
 * Contract for a payment backend. Callers attach a result listener, check canPay, readiness and
 * busy state, and start an order with pay. They forward activity results and drive its lifecycle
 * through start, pause, resume, destroy and release.
 */
package com.valvolia.fee;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

/**
 * 计费服务管理类
 */
public interface PaymentService {
	public boolean onActivityResult(int requestCode, int resultCode, Intent data);

	public void setResultListener(IPaymentResult resultListener);

	public boolean pay(Activity activity, JSONObject order);

	public boolean canPay(int rate);

	public void setChannel(int channel);

	public boolean isEnabled();

	public boolean isBusy();

	public boolean isReady();

	public void start();

	public void pause();

	public void resume();

	public void destroy();

	public int getStatus();
	
	public void release();
}
