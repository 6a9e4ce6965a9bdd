/*
 * Action that sets its Backboard to state 0 on every run and always returns true.
 */
package com.velbeno.Basketball.game;

import com.hlgames.lib.scene.Action;

final class ShotResetD implements Action
{
	final GameManager owner;
	private final Backboard shot;
	ShotResetD(GameManager owner, Backboard shot) {
		this.owner = owner;
		this.shot = shot;
	}
	@Override
	public final boolean run()
	{
		shot.setState((byte)0);
		return true;
	}
}
