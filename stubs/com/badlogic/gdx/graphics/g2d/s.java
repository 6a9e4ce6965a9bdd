// Stand-in for libGDX's sprite batch (its scrambled name is kept): the game only passes it on to
// the engine's draw; here it carries the android.graphics.Canvas the engine paints on.
package com.badlogic.gdx.graphics.g2d;

import android.graphics.Canvas;

public class s {
	public final Canvas canvas;

	public s(Canvas canvas) {
		this.canvas = canvas;
	}
}
