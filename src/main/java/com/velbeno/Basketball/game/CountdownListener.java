package com.velbeno.Basketball.game;

import com.hlgames.lib.util.TimerManager;
import com.hlgames.lib.util.TimerListener;

/**
 * Timer callback for a kind-7 backboard: while the board's x is between 0 and 800, it lowers
 * remainingScore by tickDecrement. At zero it clamps the value, removes the timer and clears
 * timerId.
 */
final class CountdownListener implements TimerListener {
    final Backboard backboard;

    CountdownListener(Backboard backboard) {
        this.backboard = backboard;
    }

    @Override
    public final void onTimer(short timerId) {
        if (backboard.boardSprite.x >= 0.0f & backboard.boardSprite.x <= 800.0f) {
            backboard.remainingScore -= backboard.tickDecrement;
            if (backboard.remainingScore <= 0.0f) {
                backboard.remainingScore = 0.0f;
                TimerManager.remove(new short[]{backboard.timerId});
                backboard.timerId = (short) 0;
            }
        }
        // The label is refreshed on every tick, including ticks while the board is off that range.
        backboard.counterLabel.content.setProperty((byte) 1, new Object[]{String.valueOf((int) backboard.remainingScore)});
    }
}
