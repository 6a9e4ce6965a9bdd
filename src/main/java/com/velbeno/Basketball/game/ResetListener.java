/*
 * Action that removes its node from the game screen and then calls the owner's startCoinTime,
 * returning true from run.
 */
package com.velbeno.Basketball.game;

final class ResetListener implements com.hlgames.lib.scene.Action {
	final GameManager owner;
	private final com.hlgames.lib.scene.Node actor;

	ResetListener(final GameManager owner, final com.hlgames.lib.scene.Node actor) {
		this.owner = owner;
		this.actor = actor;
	}

	@Override
	public final boolean run() {
		GameScreen.instance.removeChild(this.actor);
		owner.startCoinTime();
		return true;
	}
}
