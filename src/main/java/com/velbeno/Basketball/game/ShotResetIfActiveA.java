/*
 * Action that resets its Backboard to state 0 only when stateIndex is 1; other states stay, and
 * run returns true either way.
 */
package com.velbeno.Basketball.game;

import com.hlgames.lib.scene.Action;

final class ShotResetIfActiveA implements Action
{
	final GameManager owner;
	private final Backboard shot;
	ShotResetIfActiveA(GameManager owner, Backboard shot) {
		this.owner = owner;
		this.shot = shot;
	}
	@Override
	public final boolean run()
	{
		if (shot.stateIndex == 1)
			shot.setState((byte)0);
		return true;
	}
}
