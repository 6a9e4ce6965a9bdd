package com.velbeno.Basketball.game;

import aurelienribon.tweenengine.a_2;

/**
 * Tween completion callback. It takes the label out of floatingLabels before disposing it, so the
 * list never holds a disposed label.
 */
final class EffectRemoverA implements aurelienribon.tweenengine.k {
    final LevelPagerScreen screen;

    EffectRemoverA(LevelPagerScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void a(a_2 tween) {
        this.screen.floatingLabels.remove(((aurelienribon.tweenengine.g) tween).n());
        ((com.hlgames.lib.widget.Widget) ((aurelienribon.tweenengine.g) tween).n()).dispose();
    }
}
