/*
 * Tween callback for the cost node that UpgradeShop.buyUpgrade animates. It drops the tween's
 * target from the shop's effects, which stops it being drawn, then disposes that node.
 */
package com.velbeno.Basketball.game;

import aurelienribon.tweenengine.BaseTween;

final class CostFxRemover implements aurelienribon.tweenengine.TweenCallback {
    final UpgradeShop shop;

    CostFxRemover(UpgradeShop shop) {
        this.shop = shop;
    }

    @Override
    public final void onEvent(int type, BaseTween<?> tween) {
        this.shop.effects.remove(((aurelienribon.tweenengine.Tween) tween).getTarget());
        ((com.hlgames.lib.scene.Node) ((aurelienribon.tweenengine.Tween) tween).getTarget()).dispose();
    }
}
