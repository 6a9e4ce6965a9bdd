package com.velbeno.Basketball.game;

import com.hlgames.lib.sprite.SpriteCallback;

/**
 * Set by shoot for states 1 and 2. It returns the board to state 0 on event 2.
 */
final class ResetBackboardOnHitHandler implements SpriteCallback {
    final Backboard backboard;

    ResetBackboardOnHitHandler(Backboard backboard) {
        this.backboard = backboard;
    }

    @Override
    public final boolean onEvent() {
        backboard.setState((byte) 0);
        return true;
    }
}
