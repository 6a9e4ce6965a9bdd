package com.velbeno.Basketball.game;

import com.hlgames.lib.scene.Action;

/**
 * Action that ResetBackboard registers on the net in setState for state 2; running it returns the
 * hoop to state 0.
 */
final class ResetBackboardHandler implements Action {
    final Backboard backboard;

    ResetBackboardHandler(Backboard backboard) {
        this.backboard = backboard;
    }

    @Override
    public final boolean run() {
        backboard.setState((byte) 0);
        return true;
    }
}
