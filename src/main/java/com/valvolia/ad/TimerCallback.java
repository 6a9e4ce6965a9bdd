package com.valvolia.ad;

/**
 * Called on the main thread when a timer of TimerManager ends.
 */
public interface TimerCallback {
	public void onTimer(short event, Object context, int id);
}
