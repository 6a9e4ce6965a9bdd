package com.velbeno.Basketball.game;

import com.hlgames.lib.node.Callback;

/**
 * Puts the owner back to idle and passes the flag that decides whether GameManager.ballFiredFlag
 * is cleared.
 */
final class PlayerActorCallback implements Callback {

	final PlayerActor owner;
	private final boolean clearSaved;

	PlayerActorCallback(PlayerActor pThis, boolean pFlag) {
		owner = pThis;
		clearSaved = pFlag;
	}

	@Override
	public final boolean execute() {
		owner.setAnimation(PlayerActor.STATE_IDLE, clearSaved);
		return true;
	}
}
