/*
 * Action that removes its node from ArcadeGame.instance, then calls startCoinTime on the owning
 * GameManager and returns true.
 */
package com.velbeno.Basketball.game;

import com.hlgames.lib.scene.Action;
import com.hlgames.lib.scene.Node;

final class NodeReleaseCallback implements Action
{
	final GameManager owner;
	private final Node node;
	NodeReleaseCallback(GameManager owner, Node node) {
		this.owner = owner;
		this.node = node;
	}
	@Override
	public final boolean run()
	{
		ArcadeGame.instance.removeChild(node);
		owner.startCoinTime();
		return true;
	}
}
