package com.hlgames.lib;

import android.content.Context;

import com.hlgames.lib.ui.FormHandler;

/**
 * The engine's shared state: the form handler that answers form events and the app context the
 * engine loads its resources, assets and save file from (set by TorvetecActivity.startGame).
 */
public class Engine {
	public static FormHandler controller;
	public static Context context;
}
