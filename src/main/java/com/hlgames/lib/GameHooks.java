package com.hlgames.lib;

/**
 * Start-up steps of a game, run by TorvetecActivity.startGame in this order.
 */
public interface GameHooks {
	void loadSounds();

	void setup();

	void prepare();

	void init();
}
