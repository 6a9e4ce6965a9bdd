// Stand-in for libGDX's SpriteBatch: the game only passes it on to the engine's draw; here it
// carries the android.graphics.Canvas the engine paints on.
package com.badlogic.gdx.graphics.g2d;

import android.graphics.Canvas;

public class SpriteBatch {
	public final Canvas canvas;

	public SpriteBatch(Canvas canvas) {
		this.canvas = canvas;
	}
}
