package com.velbeno.Basketball.game;

import com.hlgames.lib.sprite.AnimatedContent;
import com.hlgames.lib.sprite.SpriteFactory;
import com.hlgames.lib.scene.Node;

/**
 * Player sprite whose graphic frame follows its state: idle 0, walk left 1, walk right 2, shoot 3.
 */
public final class PlayerActor extends Node {

	public static final byte STATE_IDLE = 0;
	public static final byte STATE_WALK_LEFT = 1;
	public static final byte STATE_WALK_RIGHT = 2;
	public static final byte STATE_SHOOT = 3;
	String imageName = "";
	byte frame = 0;
	public byte role = 0;
	public byte state = 0;

	public PlayerActor(float startX, byte role) {
		super(null);
		this.x = startX;
		this.y = 400.0F;
		this.role = role;
		state = STATE_IDLE;
		// Only roles 0 and 1 choose an image name. Any other role keeps the empty name.
		if (role == 0) {
			imageName = "qiuyuan";
		} else if (role == 1) {
			imageName = "qiuyuan0";
		}
		frame = 0;
		setContent(SpriteFactory.create(imageName, frame));

		// The cast fails if the graphic is not an AnimatedContent. The exception is printed and
		// the size is left unset.
		try {
			setSize(((AnimatedContent) content).animation.getFrame(frame, false).getWidth(),
					((AnimatedContent) content).animation.getFrame(frame, false).getHeight());
		} catch (Exception e) {
			e.printStackTrace();
		}

		setPosition(startX, 400.0F);
	}

	/**
	 * Idle with pFlyFlag set clears GameManager.ballFiredFlag. Shoot adds a callback that returns
	 * to idle with the same flag.
	 */
	public final void setAnimation(byte pState, boolean pFlyFlag) {
		switch (pState) {
		case STATE_IDLE:
			frame = 0;
			setContent(SpriteFactory.create(imageName, frame));
			if (GameManager.ballFiredFlag && pFlyFlag) {
				GameManager.ballFiredFlag = false;
			}
			break;
		case STATE_WALK_LEFT:
			frame = 1;
			setContent(SpriteFactory.create(imageName, frame));
			break;
		case STATE_WALK_RIGHT:
			frame = 2;
			setContent(SpriteFactory.create(imageName, frame));
			break;
		case STATE_SHOOT:
			frame = 3;
			setContent(SpriteFactory.create(imageName, frame));
			setListener(2, new PlayerActorCallback(this, pFlyFlag));
			break;
		}
		// An unknown state leaves the graphic as it was but is still stored.
		state = pState;
	}
}
