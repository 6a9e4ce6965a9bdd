package com.hlgames.lib.widget;

import com.hlgames.lib.scene.Node;

/**
 * A layout button: a node whose action (Node.action, a Byte) fires when it is tapped.
 */
public class Button extends Node {
	public Button(Node parent) {
		super(parent);
	}
}
