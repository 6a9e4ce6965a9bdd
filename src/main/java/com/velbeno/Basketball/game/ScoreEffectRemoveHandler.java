package com.velbeno.Basketball.game;

import com.hlgames.lib.scene.Node;
import com.hlgames.lib.scene.Action;

/**
 * Action on the score effect added when a tap skips the count-up. It removes the effect node from
 * the result scene.
 */
final class ScoreEffectRemoveHandler implements Action {
    final ResultScene owner;

    private Node effect;

    ScoreEffectRemoveHandler(ResultScene owner, Node effect) {
        this.owner = owner;
        this.effect = effect;
    }

    @Override
    public final boolean run() {
        owner.self.removeChild(effect);
        return true;
    }
}
