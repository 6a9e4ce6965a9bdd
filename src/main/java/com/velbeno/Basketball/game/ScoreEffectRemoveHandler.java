package com.velbeno.Basketball.game;

import com.hlgames.lib.sprite.Sprite;
import com.hlgames.lib.sprite.SpriteCallback;

/**
 * Event 2 listener for the effect spawned when a tap skips the count-up. It only detaches the
 * effect.
 */
final class ScoreEffectRemoveHandler implements SpriteCallback {
    final ResultScene owner;

    private Sprite effect;

    ScoreEffectRemoveHandler(ResultScene owner, Sprite effect) {
        this.owner = owner;
        this.effect = effect;
    }

    @Override
    public final boolean onEvent() {
        owner.self.removeChild(effect);
        return true;
    }
}
