/*
 * Tween callback for a LevelPagerScreen that removes the tween's target from floatingLabels and
 * then disposes it. The target must be a scene node.
 */
package com.velbeno.Basketball.game;

import aurelienribon.tweenengine.BaseTween;

final class EffectRemoverA implements aurelienribon.tweenengine.TweenCallback {
    final LevelPagerScreen screen;

    EffectRemoverA(LevelPagerScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onEvent(int type, BaseTween<?> tween) {
        this.screen.floatingLabels.remove(((aurelienribon.tweenengine.Tween) tween).getTarget());
        ((com.hlgames.lib.scene.Node) ((aurelienribon.tweenengine.Tween) tween).getTarget()).dispose();
    }
}
