package com.hlgames.lib.scene;

/**
 * A node event callback (event 2: the node's play-once animation ended). The result is not used.
 */
public interface Action {
	boolean run();
}
