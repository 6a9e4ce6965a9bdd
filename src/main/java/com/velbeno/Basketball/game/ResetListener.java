package com.velbeno.Basketball.game;

final class ResetListener implements com.hlgames.lib.scene.ActionListener {
	final GameManager owner;
	private final com.hlgames.lib.scene.Actor actor;

	ResetListener(final GameManager owner, final com.hlgames.lib.scene.Actor actor) {
		this.owner = owner;
		this.actor = actor;
	}

	@Override
	public final boolean onAction() {
		// Takes the clicked actor off the screen, then asks the owning GameManager to start a
		// bonus round.
		GameScreen.instance.removeActor(this.actor);
		owner.startBonusRound();
		return true;
	}
}
