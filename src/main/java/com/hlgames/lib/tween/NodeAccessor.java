package com.hlgames.lib.tween;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenAccessor;
import aurelienribon.tweenengine.TweenManager;

import com.hlgames.lib.scene.Node;

/**
 * Lets the tween engine drive a node's position and scale; the engine's one TweenManager is
 * updated every frame on the game clock (Ticker).
 */
public class NodeAccessor implements TweenAccessor<Node> {
	static final int POSITION = 1, SCALE = 2;
	public static final TweenManager manager = new TweenManager();

	static {
		Tween.registerAccessor(Node.class, new NodeAccessor());
	}

	@Override
	public int getValues(Node n, int type, float[] v) {
		if (type == POSITION) {
			v[0] = n.x;
			v[1] = n.y;
		} else {
			v[0] = n.getScaleX();
			v[1] = n.getScaleY();
		}
		return 2;
	}

	@Override
	public void setValues(Node n, int type, float[] v) {
		if (type == POSITION) {
			n.setPosition(v[0], v[1]);
		} else {
			n.setScale(v[0], v[1]);
		}
	}
}
