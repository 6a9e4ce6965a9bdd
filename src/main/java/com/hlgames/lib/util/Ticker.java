package com.hlgames.lib.util;

import com.hlgames.lib.tween.NodeAccessor;

/**
 * The game clock: it drives the timers and the tweens and stands still while paused (the forms
 * are still drawn and their animations still play, so a "go" animation can end a pause).
 */
public class Ticker {
	/** Game time in ms; it advances only while not paused. */
	public static long time;
	/** Real ms of the current frame (animations). */
	public static int delta;
	/** Frames run so far (a node's animation advances once a frame). */
	public static long frames;
	static boolean paused;

	public static void pause() {
		paused = true;
	}

	public static void resume() {
		paused = false;
	}

	/** One frame of ms real time: the clock moves on unless paused, running the due timers and the tweens. */
	public static void advance(int ms) {
		delta = ms;
		frames++;
		if (!paused) {
			time += ms;
			TimerManager.update();
			NodeAccessor.manager.update(ms / 1000f);
		}
	}
}
