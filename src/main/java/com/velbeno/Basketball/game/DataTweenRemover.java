package com.velbeno.Basketball.game;

import aurelienribon.tweenengine.a_2;
import aurelienribon.tweenengine.g;
import aurelienribon.tweenengine.k;

import com.hlgames.lib.node.Node;

/**
 * Same cleanup as CostTweenRemover: drops the node from effects and disposes it.
 */
final class DataTweenRemover implements k {

	final ShopScreen owner;

	DataTweenRemover(ShopScreen pThis) {
		owner = pThis;
	}

	@Override
	public final void a(a_2 pBaseTween) {
		owner.effects.remove(((g) pBaseTween).n());
		((Node) ((g) pBaseTween)
				.n()).dispose();
	}
}
