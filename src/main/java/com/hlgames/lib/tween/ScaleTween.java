package com.hlgames.lib.tween;

import aurelienribon.tweenengine.Tween;

public class ScaleTween {
	/** Scales a node to sx, sy in that many seconds of game time; started at once. */
	public static Tween create(Object target, float sx, float sy, float seconds) {
		return Tween.to(target, NodeAccessor.SCALE, seconds).target(sx, sy).start(NodeAccessor.manager);
	}
}
