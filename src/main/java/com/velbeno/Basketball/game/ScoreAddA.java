package com.velbeno.Basketball.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.hlgames.lib.scene.Node;

import java.util.Vector;

/**
 * Adds the numeric string under key 1 of the getTarget() node to the static GameManager.score, then drops
 * that node from tweens.
 */
final class ScoreAddA implements TweenCallback
{
	final GameManager owner;
	private final Vector tweens;
	ScoreAddA(GameManager owner, Vector tweens) {
		this.owner = owner;
		this.tweens = tweens;
	}
	@Override
	public final void onEvent(int type, BaseTween<?> source)
	{
		// A non-numeric or null value throws here, before the node is removed, so it stays in
		// tweens.
		GameManager.score += Long.parseLong((String)((Node)((Tween)source).getTarget()).get((byte) 1));
		tweens.remove(((Tween)source).getTarget());
	}
}
