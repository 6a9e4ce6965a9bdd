/*
 * Action that PlayerActor sets for the shoot state; when run it returns the actor to idle, passing
 * on the flag that lets idle clear GameManager.ballFiredFlag.
 */
package com.velbeno.Basketball.game;

import com.hlgames.lib.scene.Action;

final class PlayerActorCallback implements Action {

	final PlayerActor owner;
	private final boolean clearSaved;

	PlayerActorCallback(PlayerActor pThis, boolean pFlag) {
		owner = pThis;
		clearSaved = pFlag;
	}

	@Override
	public final boolean run() {
		owner.setAnimation(PlayerActor.STATE_IDLE, clearSaved);
		return true;
	}
}
