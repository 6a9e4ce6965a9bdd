package com.hlgames.lib.util;

import java.util.LinkedHashMap;

/**
 * Repeating timers on the game clock (Ticker). A timer runs from its creation and calls its
 * listener once per period until it is stopped or removed; a frame longer than the period calls
 * it as many times as periods passed.
 */
public class TimerManager {
	static final class Timer {
		TimerListener listener;
		int period;
		long next;
		long left;
		boolean running;
	}

	static final LinkedHashMap<Short, Timer> timers = new LinkedHashMap<>();
	static short last;

	/**
	 * type 2 = repeating on the game clock, n = 1: start now (the only values the game passes;
	 * the handle is never 0, which callers keep for "no timer").
	 */
	public static short create(TimerListener l, int periodMs, byte type, int n) {
		do {
			last++;
		} while (last == 0 || timers.containsKey(last));
		Timer t = new Timer();
		t.listener = l;
		t.period = periodMs;
		t.next = Ticker.time + periodMs;
		t.running = n != 0;
		t.left = periodMs;
		timers.put(last, t);
		return last;
	}

	public static void remove(short[] handles) {
		for (short h : handles) {
			timers.remove(h);
		}
	}

	/** Holds the timer; start goes on with the rest of its period. */
	public static void stop(short h) {
		Timer t = timers.get(h);
		if (t != null && t.running) {
			t.running = false;
			t.left = t.next - Ticker.time;
		}
	}

	public static void start(short h) {
		Timer t = timers.get(h);
		if (t != null && !t.running) {
			t.running = true;
			t.next = Ticker.time + t.left;
		}
	}

	/** New listener and period, counted from now. */
	public static void reset(short h, TimerListener l, int periodMs) {
		Timer t = timers.get(h);
		if (t != null) {
			t.listener = l;
			t.period = periodMs;
			t.next = Ticker.time + periodMs;
			t.left = periodMs;
		}
	}

	static void update() {
		for (Short h : timers.keySet().toArray(new Short[0])) {
			Timer t = timers.get(h);
			while (t != null && t.running && t.next <= Ticker.time && timers.get(h) == t) {
				t.next += Math.max(1, t.period);
				t.listener.onTimer(h);
			}
		}
	}
}
