package com.velbeno.Basketball.game;

import com.hlgames.lib.scene.Action;

/**
 * Action that hides the bonus-round ball icon at bonusRoundsMax - bonusRoundsLeft - 1, with the
 * index worked out from the counters at the moment it runs.
 */
final class ReleaseBallHandler implements Action {
    final Ball ball;

    ReleaseBallHandler(Ball ball) {
        this.ball = ball;
    }

    @Override
    public final boolean run() {
        GameScreen.ballItems[GameManager.bonusRoundsMax - GameManager.bonusRoundsLeft - 1].setVisible(false);
        return true;
    }
}
