package com.hlgames.lib.util;

public interface TimerListener {
	/** A period of the timer with that handle has passed. */
	void onTimer(short timerId);
}
