package com.velbeno.Basketball.game;

import com.hlgames.lib.sprite.Sprite;
import com.hlgames.lib.sprite.SpriteCallback;

/**
 * Event 2 listener for the effect spawned when the count-up ends. It detaches the effect from the
 * scene and disposes it.
 */
final class ScoreEffectEndHandler implements SpriteCallback {
    final ResultScene owner;

    private Sprite effect;

    ScoreEffectEndHandler(ResultScene owner, Sprite effect) {
        this.owner = owner;
        this.effect = effect;
    }

    @Override
    public final boolean onEvent() {
        owner.self.removeChild(effect);
        effect.dispose();
        return true;
    }
}
