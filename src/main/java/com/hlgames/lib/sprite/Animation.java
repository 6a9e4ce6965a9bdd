package com.hlgames.lib.sprite;

import android.graphics.Bitmap;

/**
 * One animation of an atlas: its frames, the time per frame and the mode of the frame table
 * (assets/atlas/<atlas>.txt: "<anim> <frames> <frameMs> still|loop|once").
 */
public class Animation {
	public static final byte STILL = 0, LOOP = 1, ONCE = 2;
	final Bitmap[] frames;
	final int frameMs;
	final byte mode;
	final int index;

	public Animation(int index, Bitmap[] frames, int frameMs, byte mode) {
		this.index = index;
		this.frames = frames;
		this.frameMs = frameMs;
		this.mode = mode;
	}

	/** Frame i; loop = false clamps i to the frames, true wraps it round. */
	public Bitmap getFrame(int i, boolean loop) {
		int n = frames.length;
		return frames[loop ? ((i % n) + n) % n : Math.max(0, Math.min(n - 1, i))];
	}

	public int count() {
		return frames.length;
	}
}
