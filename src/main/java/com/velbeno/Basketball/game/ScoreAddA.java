package com.velbeno.Basketball.game;

import aurelienribon.tweenengine.a_2;
import aurelienribon.tweenengine.g;
import aurelienribon.tweenengine.k;
import com.hlgames.lib.scene.Node;

import java.util.Vector;

/**
 * Adds the numeric string under key 1 of the n() node to the static GameManager.score, then drops
 * that node from tweens.
 */
final class ScoreAddA implements k
{
	final GameManager owner;
	private final Vector tweens;
	ScoreAddA(GameManager owner, Vector tweens) {
		this.owner = owner;
		this.tweens = tweens;
	}
	@Override
	public final void a(a_2 source)
	{
		// A non-numeric or null value throws here, before the node is removed, so it stays in
		// tweens.
		GameManager.score += Long.parseLong((String)((Node)((g)source).n()).get((byte) 1));
		tweens.remove(((g)source).n());
	}
}
