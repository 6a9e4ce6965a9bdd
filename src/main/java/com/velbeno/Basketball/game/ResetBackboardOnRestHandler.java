package com.velbeno.Basketball.game;

import com.hlgames.lib.scene.Action;

/**
 * Action that reset registers on the net for states 1 and 2; running it returns the hoop to state
 * 0.
 */
final class ResetBackboardOnRestHandler implements Action {
    final Backboard backboard;

    ResetBackboardOnRestHandler(Backboard backboard) {
        this.backboard = backboard;
    }

    @Override
    public final boolean run() {
        backboard.setState((byte) 0);
        return true;
    }
}
