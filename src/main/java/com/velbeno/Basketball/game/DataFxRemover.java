package com.velbeno.Basketball.game;

import aurelienribon.tweenengine.a_2;

/**
 * Completion callback for the number label's tween.
 */
final class DataFxRemover implements aurelienribon.tweenengine.k {
    final UpgradeShop shop;

    DataFxRemover(UpgradeShop shop) {
        this.shop = shop;
    }

    @Override
    public final void a(a_2 tween) {
        // The label leaves effects before it is disposed, so draw() never paints a disposed
        // widget.
        this.shop.effects.remove(((aurelienribon.tweenengine.g) tween).n());
        ((com.hlgames.lib.widget.Widget) ((aurelienribon.tweenengine.g) tween).n()).dispose();
    }
}
