/*
 * Tween callback that adds the tweened node's property 1, read as a long, to the static
 * GameManager.score and removes that node from the vector passed in at construction.
 */
package com.velbeno.Basketball.game;

import aurelienribon.tweenengine.BaseTween;

import java.util.Vector;

final class ScoreCollector implements aurelienribon.tweenengine.TweenCallback {
	final GameManager owner;
	private final Vector tweens;

	ScoreCollector(final GameManager owner, final Vector tweens) {
		this.owner = owner;
		this.tweens = tweens;
	}

	/**
	 * Vector.remove drops only the first matching node and leaves the vector unchanged if the node
	 * is absent; the score is added either way, so firing twice counts twice.
	 */
	@Override
	public final void onEvent(int type, final BaseTween<?> event) {
		// Add score when tween ends
		GameManager.score += Long.parseLong((String) ((com.hlgames.lib.scene.Node) ((aurelienribon.tweenengine.Tween) event).getTarget()).get((byte) 1));
		// Remove completed tween
		this.tweens.remove(((aurelienribon.tweenengine.Tween) event).getTarget());
	}
}
