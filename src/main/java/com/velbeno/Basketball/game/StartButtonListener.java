package com.velbeno.Basketball.game;

final class StartButtonListener implements com.hlgames.lib.scene.ActionListener {
	private final com.hlgames.lib.scene.Actor actor;

	StartButtonListener(final com.hlgames.lib.scene.Actor actor) {
		this.actor = actor;
			
	}

	@Override
	public final boolean onAction() {
		// Removes its own button first, then starts play by switching to RUNNING.
		GameScreen.instance.removeActor(this.actor);
		GameScreen.setState(GameScreen.RUNNING);

		return true;
	}
}
