/*
 * Tween callback for the shop's moving cost label: on any event it removes the tweened node from
 * ShopScreen.effects, so draw stops painting it, then disposes the node.
 */
package com.velbeno.Basketball.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.hlgames.lib.scene.Node;

final class CostTweenRemover implements TweenCallback {

	final ShopScreen owner;

	CostTweenRemover(ShopScreen pThis) {
		owner = pThis;
	}

	@Override
	public final void onEvent(int type, BaseTween<?> pBaseTween) {
		owner.effects.remove(((Tween) pBaseTween).getTarget());
		((Node) ((Tween) pBaseTween)
				.getTarget()).dispose();
	}
}
