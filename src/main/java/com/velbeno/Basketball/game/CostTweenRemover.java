package com.velbeno.Basketball.game;

import aurelienribon.tweenengine.a_2;
import aurelienribon.tweenengine.g;
import aurelienribon.tweenengine.k;

import com.hlgames.lib.node.Node;

/**
 * Removes the tween's node from the shop's effects, so draw stops painting it, then disposes the
 * node.
 */
final class CostTweenRemover implements k {

	final ShopScreen owner;

	CostTweenRemover(ShopScreen pThis) {
		owner = pThis;
	}

	@Override
	public final void a(a_2 pBaseTween) {
		owner.effects.remove(((g) pBaseTween).n());
		((Node) ((g) pBaseTween)
				.n()).dispose();
	}
}
