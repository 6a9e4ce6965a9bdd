package com.velbeno.Basketball.game;

import com.hlgames.lib.scene.Node;
import com.hlgames.lib.scene.Action;

/**
 * Action on the score effect that draw adds when the count-up reaches the final score. It removes
 * the effect through owner.self, then disposes it.
 */
final class ScoreEffectEndHandler implements Action {
    final ResultScene owner;

    private Node effect;

    ScoreEffectEndHandler(ResultScene owner, Node effect) {
        this.owner = owner;
        this.effect = effect;
    }

    @Override
    public final boolean run() {
        owner.self.removeChild(effect);
        effect.dispose();
        return true;
    }
}
