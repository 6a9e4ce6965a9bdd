/*
 * Plays one decoded atlas animation as a node's graphic, moving the shown frame by the frame time
 * passed to advance: a loop wraps around, a play-once animation halts on its last frame, and a
 * still one never moves. The frame is worked out from the total elapsed milliseconds, so show and
 * a change of frame time reset elapsed to keep the current frame in place.
 */
package com.hlgames.lib.sprite;

import android.graphics.Canvas;

import com.hlgames.lib.graphics.Graphic;

/**
 * An atlas animation shown frame by frame, each frame at its own pixel size.
 */
public class AnimatedContent extends Graphic {
	public Animation animation;
	short frame;
	int elapsed;
	int frameMs;
	boolean ended;

	public AnimatedContent(Animation animation) {
		this.animation = animation;
		this.frameMs = animation.frameMs;
	}

	/** Slot 4 = the frame shown (clamped to the animation); a play-once animation plays on from there. */
	public void setValues(byte slot, short[] values) {
		if (slot == 4) {
			show(values[0]);
		}
	}

	void show(int n) {
		frame = (short) Math.max(0, Math.min(animation.count() - 1, n));
		// Starts the clock at this frame's start so play continues from here; frame 3 at 100 ms
		// per frame gives 300.
		elapsed = frame * frameMs;
		ended = false;
	}

	@Override
	public void setProperty(byte key, Object[] args) {
		switch (key) {
		case 2:
			// restart the animation at frame args[0]
			show(((Number) args[0]).intValue());
			break;
		case 3:
			setValues(((Number) args[0]).byteValue(), new short[] { ((Number) args[1]).shortValue() });
			break;
		case 4:
			// seconds per frame
			frameMs = Math.max(1, (int) (((Number) args[0]).doubleValue() * 1000));
			elapsed = frame * frameMs;
			break;
		default:
			break;
		}
	}

	@Override
	public Object get(byte key) {
		return key == 6 ? new short[] { (short) animation.index, (short) animation.count(), frame } : null;
	}

	@Override
	public boolean advance(int ms) {
		if (animation.mode == Animation.STILL || ended) {
			return false;
		}
		elapsed += ms;
		// With 250 ms elapsed at 100 ms per frame, i is 2; a two-frame loop wraps that to frame 0.
		int i = elapsed / frameMs;
		if (animation.mode == Animation.LOOP) {
			frame = (short) (i % animation.count());
			return false;
		}
		if (i < animation.count()) {
			frame = (short) i;
			return false;
		}
		frame = (short) (animation.count() - 1);
		// Once ended, advance returns false until show clears the flag, so true comes back once.
		ended = true;
		return true;
	}

	@Override
	public void draw(Canvas c, int w, int h) {
		c.drawBitmap(animation.getFrame(frame, false), 0, 0, null);
	}

	@Override
	public int width() {
		return animation.getFrame(frame, false).getWidth();
	}

	@Override
	public int height() {
		return animation.getFrame(frame, false).getHeight();
	}

	@Override
	public Graphic copy() {
		AnimatedContent a = new AnimatedContent(animation);
		a.frameMs = frameMs;
		a.show(frame);
		return a;
	}
}
