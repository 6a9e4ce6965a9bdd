package com.velbeno.Basketball.game;

import aurelienribon.tweenengine.a_2;
import aurelienribon.tweenengine.g;
import aurelienribon.tweenengine.k;
import com.hlgames.lib.scene.Node;

import java.util.Vector;

/**
 * Adds the key-1 string of the n() node to GameManager.score; a parse failure throws before the
 * node leaves tweens.
 */
final class ScoreAddE implements k
{
	final GameManager owner;
	private final Vector tweens;
	ScoreAddE(GameManager owner, Vector tweens) {
		this.owner = owner;
		this.tweens = tweens;
	}
	@Override
	public final void a(a_2 source)
	{
		GameManager.score += Long.parseLong((String)((Node)((g)source).n()).get((byte) 1));
		tweens.remove(((g)source).n());
	}
}
