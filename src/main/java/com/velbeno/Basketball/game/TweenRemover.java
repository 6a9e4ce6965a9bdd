package com.velbeno.Basketball.game;

import aurelienribon.tweenengine.BaseTween;

import java.util.Vector;

/**
 * Tween callback that drops the event's getTarget() object from the shared vector. If that object is
 * absent, the vector is left unchanged.
 */
final class TweenRemover implements aurelienribon.tweenengine.TweenCallback {
	final GameManager owner;
	private final Vector tweens;

	TweenRemover(final GameManager owner, final Vector tweens) {
		this.owner = owner;
		this.tweens = tweens;
	}

	@Override
	public final void onEvent(int type, final BaseTween<?> event) {
		// Remove completed tweens
		this.tweens.remove(((aurelienribon.tweenengine.Tween) event).getTarget());
	}
}
