package com.velbeno.Basketball.game;

import aurelienribon.tweenengine.a_2;

import java.util.Vector;

/**
 * Tween callback that drops the event's n() object from the shared vector. If that object is
 * absent, the vector is left unchanged.
 */
final class TweenRemover implements aurelienribon.tweenengine.k {
	final GameManager owner;
	private final Vector tweens;

	TweenRemover(final GameManager owner, final Vector tweens) {
		this.owner = owner;
		this.tweens = tweens;
	}

	@Override
	public final void a(final a_2 event) {
		// Remove completed tweens
		this.tweens.remove(((aurelienribon.tweenengine.g) event).n());
	}
}
