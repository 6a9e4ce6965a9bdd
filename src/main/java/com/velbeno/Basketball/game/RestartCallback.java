/*
 * Action for the start node added by ArcadeGame.setState(0). It removes that node from the current
 * ArcadeGame and switches to state 1, which resumes the Ticker and the play clock.
 */
package com.velbeno.Basketball.game;

final class RestartCallback implements com.hlgames.lib.scene.Action {
    private final com.hlgames.lib.scene.Node startButton;

    RestartCallback(com.hlgames.lib.scene.Node startButton) {
        this.startButton = startButton;
    }

    @Override
    public final boolean run() {
        ArcadeGame.instance.removeChild(this.startButton);
        ArcadeGame.setState((byte) 1);
        return true;
    }
}
