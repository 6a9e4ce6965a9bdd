package com.velbeno.Basketball.game;

import aurelienribon.tweenengine.a_2;

import java.util.Vector;

final class CoinCollector implements aurelienribon.tweenengine.k {
	final GameManager owner;
	private final Vector tweens;

	CoinCollector(GameManager owner, final Vector tweens) {
		this.owner = owner;
		this.tweens = tweens;
	}

	@Override
	public final void a(final a_2 event) {
		// Add score when tween ends
		GameManager.score += Long.parseLong((String) ((com.hlgames.lib.scene.Actor) ((aurelienribon.tweenengine.g) event).n()).getUserData((byte) 1));
		// Remove completed tween
		this.tweens.remove(((aurelienribon.tweenengine.g) event).n());
	}
}
