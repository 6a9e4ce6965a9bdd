package com.valvolia.ad;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * One-shot timers delivered on the main thread. A timer id is never 0 or -1, so those values can
 * stand for "no timer"; cancel ignores ids it does not know.
 */
public class TimerManager {
	private static Handler handler;
	private static final HashMap<Short, Runnable> timers = new HashMap<Short, Runnable>();
	private static short lastId = 0;

	/**
	 * Calls callback.onTimer(type, context, id) once, delayMs after now, on the main thread.
	 */
	public static synchronized short schedule(final TimerCallback callback, int delayMs,
			final byte type, final int id, final Object context) {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		do {
			lastId++;
		} while (lastId == 0 || lastId == -1 || timers.containsKey(lastId));
		final short timerId = lastId;
		Runnable fire = new Runnable() {
			@Override
			public void run() {
				synchronized (TimerManager.class) {
					timers.remove(timerId);
				}
				callback.onTimer(type, context, id);
			}
		};
		timers.put(timerId, fire);
		handler.postDelayed(fire, delayMs);
		return timerId;
	}

	public static synchronized void cancel(short timerId) {
		Runnable fire = timers.remove(timerId);
		if (fire != null) {
			handler.removeCallbacks(fire);
		}
	}
}
