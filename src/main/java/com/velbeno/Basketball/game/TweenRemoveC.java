package com.velbeno.Basketball.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import java.util.Vector;

/**
 * Tween callback that removes the source's getTarget() object from the shared tweens vector.
 */
final class TweenRemoveC implements TweenCallback
{
	final GameManager owner;
	private final Vector tweens;
	TweenRemoveC(GameManager owner, Vector tweens) {
		this.owner = owner;
		this.tweens = tweens;
	}
	@Override
	public final void onEvent(int type, BaseTween<?> source)
	{
		tweens.remove(((Tween)source).getTarget());
	}
}
