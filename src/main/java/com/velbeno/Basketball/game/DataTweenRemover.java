/*
 * Tween callback for the shop's moving price number: on any event it removes the tweened node from
 * ShopScreen.effects, so ShopScreen.draw stops painting it, then disposes the node.
 */
package com.velbeno.Basketball.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.hlgames.lib.scene.Node;

final class DataTweenRemover implements TweenCallback {

	final ShopScreen owner;

	DataTweenRemover(ShopScreen pThis) {
		owner = pThis;
	}

	@Override
	public final void onEvent(int type, BaseTween<?> pBaseTween) {
		owner.effects.remove(((Tween) pBaseTween).getTarget());
		((Node) ((Tween) pBaseTween)
				.getTarget()).dispose();
	}
}
