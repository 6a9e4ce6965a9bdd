package com.velbeno.Basketball.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.hlgames.lib.scene.Node;

import java.util.Vector;

/**
 * Adds the key-1 string of the getTarget() node to GameManager.score; a parse failure throws before the
 * node leaves tweens.
 */
final class ScoreAddE implements TweenCallback
{
	final GameManager owner;
	private final Vector tweens;
	ScoreAddE(GameManager owner, Vector tweens) {
		this.owner = owner;
		this.tweens = tweens;
	}
	@Override
	public final void onEvent(int type, BaseTween<?> source)
	{
		GameManager.score += Long.parseLong((String)((Node)((Tween)source).getTarget()).get((byte) 1));
		tweens.remove(((Tween)source).getTarget());
	}
}
