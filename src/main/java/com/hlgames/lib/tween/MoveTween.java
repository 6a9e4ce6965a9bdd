package com.hlgames.lib.tween;

import aurelienribon.tweenengine.Tween;

public class MoveTween {
	/** Moves a node to x, y in that many seconds of game time; started at once. */
	public static Tween create(Object target, float x, float y, float seconds) {
		return Tween.to(target, NodeAccessor.POSITION, seconds).target(x, y).start(NodeAccessor.manager);
	}
}
