package com.valvolia.free;

/**
 * Receives the free coins an offer wall reports.
 */
public interface IFreeResultListener {
	public void onResult(int coins);
}
