/*
 * Start-button action: removes the button node from the game screen, then sets GameScreen to
 * RUNNING, which stamps the resume time and resumes the ticker.
 */
package com.velbeno.Basketball.game;

final class StartButtonListener implements com.hlgames.lib.scene.Action {
	private final com.hlgames.lib.scene.Node actor;

	StartButtonListener(final com.hlgames.lib.scene.Node actor) {
		this.actor = actor;
			
	}

	@Override
	public final boolean run() {
		GameScreen.instance.removeChild(this.actor);
		GameScreen.setState(GameScreen.RUNNING);

		return true;
	}
}
