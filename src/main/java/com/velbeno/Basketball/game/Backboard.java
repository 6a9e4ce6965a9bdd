/*
 * Builds a hoop from a board, a frame and a net sprite, with artwork picked from the type byte,
 * and keeps the three aligned as moveBy slides them sideways. In the default layout the frame sits
 * at posX and the board and net are placed by stored offsets. shoot stretches the frame and net to
 * the board's width, and reset undoes that. setState swaps the frame and net artwork, always
 * resetting first. Kind 7 also starts a timer whose CountdownListener counts remainingScore down
 * on the board's label.
 */
package com.velbeno.Basketball.game;

import android.graphics.Color;
import android.graphics.Paint;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.hlgames.lib.sprite.AnimatedContent;
import com.hlgames.lib.scene.Node;
import com.hlgames.lib.sprite.SpriteFactory;
import com.hlgames.lib.util.TimerManager;

public final class Backboard {
	float posX, posY;
	public static byte defaultType = 6;
	byte kind = 0;
	/**
	 * Amount taken off remainingScore on each timer tick; it is set only for kind 7.
	 */
	public float tickDecrement = 0.0f;
	byte stateIndex = 0;
	/**
	 * Frame index into the frame image, chosen from the type; state 1 shows the next frame,
	 * netIndex + 1.
	 */
	byte netIndex = 0;
	Node netSprite;
	/**
	 * How far the board is drawn left of the frame: half the width difference, so the frame sits
	 * centred on the board.
	 */
	float netOffsetX;
	float frameOffsetX;
	float frameOffsetY;
	float labelOffsetY;
	int boardWidth;
	/**
	 * Frame width before widening; reset restores frameSprite.width and boardWidth from it.
	 */
	int originalWidth;
	int netWidth;
	int frameHeight;
	Node frameSprite;
	Node boardSprite;
	Node glowEffect;
	/** Overlay on top of the board; for kind 7 it shows the countdown value. */
	Node counterLabel;
	/**
	 * Countdown value shown by counterLabel for kind 7; CountdownListener lowers it and clamps it
	 * at 0.
	 */
	float remainingScore = 0.0f;
	short timerId;
	/**
	 * True between shoot and reset; drawBackboard uses it to choose between the offset layout and
	 * each sprite's own position.
	 */
	boolean launched = false;
	Paint outlinePaint = null;
	String boardImage = "lanban";
	String frameImage = "lankuang";
	String netImage = "lanwang";
	float scaleRatio = 0;
	float lastDeltaX = 0;

	boolean unusedFlag = false;
	byte unusedState = 0;
	boolean unusedEnabled = false;

	public Backboard(float startX, float startY, byte type) {

		posX = startX;
		posY = startY;
		launched = false;
		kind = type;

		// Types not listed here, such as 12, 13 or anything above 14, keep netIndex 0.
		if (type == 0 || type == 7) {
			netIndex = 0;
		} else if (type == 2 || type == 4 || type == 5) {
			netIndex = 2;
		} else if (type == 3 || type == 10 || type == 14) {
			netIndex = 4;
		} else if (type == 1 || type == 8) {
			netIndex = 10;
		} else if (type == 6) {
			netIndex = 6;
		} else if (type == 9 || type == 11) {
			netIndex = 8;
		}

		this.stateIndex = 0;

		frameSprite = new Node(null);
		boardSprite = new Node(null);
		netSprite = new Node(null);

		frameSprite.setContent(SpriteFactory.create(frameImage, netIndex));
		boardSprite.setContent(SpriteFactory.create(boardImage, kind));
		netSprite.setContent(SpriteFactory.create(netImage, stateIndex));

		try {
			// If reading a size fails, the error is only printed and the offsets below are still
			// computed from the sizes as they stand.
			boardSprite.width = ((AnimatedContent) boardSprite.content).animation.getFrame(kind, false).getWidth();
			boardSprite.height = ((AnimatedContent) boardSprite.content).animation.getFrame(kind, false).getHeight();

			frameSprite.width = ((AnimatedContent) frameSprite.content).animation.getFrame(netIndex, false).getWidth();
			frameSprite.height = ((AnimatedContent) frameSprite.content).animation.getFrame(netIndex, false).getHeight();

			netSprite.width = ((AnimatedContent) netSprite.content).animation.getFrame(stateIndex, false).getWidth();
			netSprite.height = ((AnimatedContent) netSprite.content).animation.getFrame(stateIndex, false).getHeight();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Example: board 120x100, frame 80 wide, net 30 high gives labelOffsetY 80, frameOffsetY
		// -10 and netOffsetX 20.
		labelOffsetY = boardSprite.height - 20;
		frameOffsetY = (float) (5 - netSprite.height / 2.0);
		float offsetX = (boardSprite.width - frameSprite.width) / 2;
		netOffsetX = offsetX;
		frameOffsetX = 0;

		frameSprite.setPosition(startX, startY);
		boardSprite.setPosition(startX - netOffsetX, startY - labelOffsetY);
		netSprite.setPosition(startX + frameOffsetX, startY + frameOffsetY);

		// Ball centres a scoring shot on posX + (boardWidth - width) / 2, so this starts at the
		// frame width and shoot switches it to the board width.
		boardWidth = frameSprite.width;
		frameHeight = frameSprite.height;
		originalWidth = frameSprite.width;
		netWidth = netSprite.width;

		if (kind == 7) {
			counterLabel = new Node(boardSprite);
			remainingScore = GameManager.durationTable[SaveData.unlockFlags[2]];
			counterLabel.setContent(SpriteFactory.parse("{i:shiqujinbishuzi:0:2}" + (int) remainingScore));
			boardSprite.addChild(counterLabel);
			counterLabel.setSize(boardSprite.width, boardSprite.height / 3);
			counterLabel.setPosition(0.0f, 20f);
			// Example: a start value of 100 gives 100 * 0.03 / 50 = 0.06 per tick, so the count
			// reaches zero after about 1667 ticks.
			tickDecrement = remainingScore * 0.03f / 50f;
			timerId = TimerManager.create(new CountdownListener(this), 20, (byte) 2, 1);
		}
		
		else if (kind == 14) {
			counterLabel = new Node(boardSprite);
			counterLabel.setContent(SpriteFactory.create("lanban", 12));
			boardSprite.addChild(counterLabel);
			counterLabel.setSize(boardSprite.width, boardSprite.height / 3);
			counterLabel.setPosition(0.0f, 20f);
		} else if (kind == 9) {
			counterLabel = new Node(boardSprite);
			counterLabel.setContent(SpriteFactory.create("lanban", 13));
			boardSprite.addChild(counterLabel);
			counterLabel.setSize(boardSprite.width, boardSprite.height / 3);
			counterLabel.setPosition(0.0f, 10f);
		} else {
			// CountdownListener, which is created only for kind 7, is the only shown code that
			// dereferences this label.
			counterLabel = null;
		}

		// Horizontal scale that shoot applies, for example 120 / 80 = 1.5, so the frame and net
		// span the board.
		scaleRatio = (float) boardSprite.width / frameSprite.width;

		outlinePaint = new Paint();
		outlinePaint.setColor(Color.RED);
		outlinePaint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * The glow is built once, at the board centre plus 10 in y; later calls do nothing, and moveBy
	 * keeps it aligned.
	 */
	public final void showGlow() {
		if(glowEffect == null){
			glowEffect = new Node(null);
			glowEffect.setContent(SpriteFactory.create("lanban", (short)15));
			glowEffect.setPosition(boardSprite.centerX(), boardSprite.centerY() + 10.0f);
		}
	}
	
	public final void setState(byte state) {

		// Undoes a widening first, so the board is drawn from its frame again.
		reset();
		stateIndex = state;

		// The net frame always follows the state; any state other than 0, 1 or 2 changes only
		// stateIndex.
		switch (state) {
			case 0:
				frameSprite.setContent(SpriteFactory.create(frameImage, netIndex));
				netSprite.setContent(SpriteFactory.create(netImage, stateIndex));
				break;
	
			case 1:
				frameSprite.setContent(SpriteFactory.create(frameImage, (short) (netIndex + 1)));
				netSprite.setContent(SpriteFactory.create(netImage, stateIndex));
				break;
			case 2:
				frameSprite.setContent(SpriteFactory.create(frameImage, netIndex));
				netSprite.setContent(SpriteFactory.create(netImage, stateIndex));
				// When the net fires listener 2, ResetBackboardHandler returns the hoop to state
				// 0.
				netSprite.setListener(2, new ResetBackboardHandler(this));
				break;
		}

		// The widening is undone by reset above, so it is reapplied here whenever any of these
		// flags is on.
		if (GameManager.shakeActive || GameManager.freezeActive || GameManager.freezeRimActive) {
			shoot();
		}
	}

	public final void moveBy(float offsetX) {

		lastDeltaX = offsetX;

		posX += offsetX;

		boardSprite.setPosition(boardSprite.x + offsetX, boardSprite.y);
		frameSprite.setPosition(frameSprite.x + offsetX, frameSprite.y);
		netSprite.setPosition(netSprite.x + offsetX, netSprite.y);
		if (glowEffect != null) {
			glowEffect.setPosition(glowEffect.x + offsetX, glowEffect.y);
		}
	}

	/**
	 * The glow is drawn first so that it sits behind the hoop. Unlaunched, the board and net
	 * ignore their own x and y and follow the frame.
	 */
	public final void drawBackboard(SpriteBatch g) {
		if (glowEffect != null) {
			glowEffect.draw(g, glowEffect.x, glowEffect.y);
		}
		if (!launched) {
			boardSprite.draw(g, frameSprite.x - netOffsetX, frameSprite.y - labelOffsetY);
			frameSprite.draw(g, frameSprite.x, frameSprite.y);
			netSprite.draw(g, frameSprite.x + frameOffsetX, frameSprite.y + frameOffsetY);
		} else {
			boardSprite.draw(g, boardSprite.x, boardSprite.y);
			frameSprite.draw(g, frameSprite.x, frameSprite.y);
			netSprite.draw(g, netSprite.x, netSprite.y);
		}
	}

	/**
	 * Only the first call acts. Example: board.x 100 moves posX, the frame and the net to 100, and
	 * boardWidth becomes the board's width.
	 */
	public final void shoot() {
		if (!launched) {
			launched = true;
			boardWidth = boardSprite.width;
			posX = boardSprite.x;
			frameSprite.setPosition(boardSprite.x, frameSprite.y);
			netSprite.setPosition(boardSprite.x, netSprite.y);
			frameSprite.setScale(scaleRatio, 1);
			netSprite.setScale(scaleRatio, 1);
			
			if(stateIndex == 1 || stateIndex == 2){
				netSprite.setListener(2, new ResetBackboardOnHitHandler(this));
			}
			
		}
	}

	/**
	 * Inverse of shoot, acting only when launched. Example: board.x 100 with netOffsetX 20 puts
	 * posX and the frame back at 120.
	 */
	public final void reset() {
		if (launched) {
			frameSprite.width = originalWidth;
			boardWidth = originalWidth;
			netSprite.width = netWidth;
			posX = boardSprite.x + netOffsetX;
			frameSprite.setPosition(posX, frameSprite.y);
			netSprite.setPosition(posX + frameOffsetX, netSprite.y);
			frameSprite.setContent(SpriteFactory.create(frameImage, netIndex));
			netSprite.setContent(SpriteFactory.create(netImage, stateIndex));
			frameSprite.setScale(1, 1);
			netSprite.setScale(1, 1);
			launched = false;
			
			if(stateIndex == 1 || stateIndex == 2){
				netSprite.setListener(2, new ResetBackboardOnRestHandler(this));
			}
		}
	}
}
