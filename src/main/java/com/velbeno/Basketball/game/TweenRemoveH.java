package com.velbeno.Basketball.game;

import aurelienribon.tweenengine.a_2;
import aurelienribon.tweenengine.g;
import aurelienribon.tweenengine.k;

import java.util.Vector;

/**
 * Tween callback that removes the source's n() object from the shared tweens vector.
 */
final class TweenRemoveH implements k
{
	final GameManager owner;
	private final Vector tweens;
	TweenRemoveH(GameManager owner, Vector tweens) {
		this.owner = owner;
		this.tweens = tweens;
	}
	@Override
	public final void a(a_2 source)
	{
		tweens.remove(((g)source).n());
	}
}
