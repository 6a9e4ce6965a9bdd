package com.hlgames.lib.graphics;

import android.graphics.Canvas;

/**
 * What a node shows (Node.content): an animated image (sprite.AnimatedContent) or a text
 * (ui.Label). Property keys: 1 = text; 2 = restart the animation at frame args[0]; 3 = {slot,
 * n}, slot 4 = frame n of the current animation; 4 = seconds per frame; get(6) = animation state.
 */
public abstract class Graphic {
	public abstract void setProperty(byte key, Object[] args);

	/** The value of a key (1 = text, 6 = short[]{animation, frames, current frame}); null when the graphic has none. */
	public abstract Object get(byte key);

	/** Advances by ms of frame time; true exactly once, when a play-once animation has ended. */
	public abstract boolean advance(int ms);

	/** Paints at 0,0 of the canvas (already moved to the node); w/h = the node's size. */
	public abstract void draw(Canvas c, int w, int h);

	/** Natural size, or -1 when the graphic takes the node's size. */
	public abstract int width();

	public abstract int height();

	/** An independent copy (Node.copyFrom). */
	public abstract Graphic copy();
}
