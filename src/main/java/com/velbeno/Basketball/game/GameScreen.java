/*
 * Runs the in-game screen. onEnter builds a fresh GameManager, fills the labels and item buttons
 * from saved purchase counts, pauses the ticker and shows a start button. The static setState
 * moves between the start prompt, RUNNING and HALT, and adds up play time from elapsed-realtime
 * stamps kept in GameManager. Each frame, draw steps and renders the world only while RUNNING,
 * toggles the run, shoot and power-up indicators from GameManager flags, and always paints the
 * three item buttons. update ticks the players and every ball, hoop and popup list, and drag input
 * reaches the world only while RUNNING and the player is not shooting.
 */
package com.velbeno.Basketball.game;

import android.os.SystemClock;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.hlgames.lib.Features;
import com.hlgames.lib.TorvetecActivity;

public final class GameScreen extends com.hlgames.lib.scene.Node {

	/**
	 * Current screen state, which stays -1 until the first setState call; it is static, so it
	 * outlives any one GameScreen.
	 */
	public static byte state = -1;
	/**
	 * Holds the value state had just before the latest setState call, even when the new state
	 * equals the old one.
	 */
	public static byte previousState = -1;

	public static final byte RUNNING = 1;
	public static final byte HALT = 2;

	/**
	 * Start-prompt state: setState adds a centred start button, and tapping it moves the screen to
	 * RUNNING.
	 */
	private static final byte GOTOGB = 0;

	/**
	 * These buttons are looked up in onEnter, and draw paints them every frame, so draw relies on
	 * onEnter having run.
	 */
	com.hlgames.lib.scene.Node bigBasketryButton, slowSpeedButton, doubleBasketballButton;

	public GameManager world = null;// 管理游戏的精灵
	/**
	 * Set by the constructor; setState and the start and reset listeners reach the live screen
	 * only through it, so a GameScreen must exist before any of them runs.
	 */
	protected static GameScreen instance = null;

	public static com.hlgames.lib.scene.Node currentScoreLabel = null;

	public static com.hlgames.lib.scene.Node shootCountLabel = null;

	public static int counter = 0;

	/**
	 * Five slots, filled in onEnter from the children named ball0 to ball4.
	 */
	static com.hlgames.lib.scene.Node[] ballItems = new com.hlgames.lib.scene.Node[5];

	public GameScreen(final com.hlgames.lib.scene.Node parent) {
		super(parent);
		instance = this;
	}

	/**
	 * Records the previous state, then runs the entry step for the new one; any state other than
	 * 0, 1 or 2 only updates the two fields.
	 */
	public static void setState(final byte state) {
		previousState = GameScreen.state;
		GameScreen.state = state;
		switch (state) {
		case GOTOGB:
			// start button
			final com.hlgames.lib.scene.Node startButton = new com.hlgames.lib.scene.Node(null);
			startButton.setContent(com.hlgames.lib.sprite.SpriteFactory.create("go", 0));
			// Centre of an 800 by 480 layout, that is (400, 240).
			startButton.setPosition(800 / 2, 480 / 2);
			startButton.name = "start";
			instance.addChild(startButton);
			// Listener type 2 runs StartButtonListener, which removes this button and calls
			// setState(RUNNING).
			startButton.setListener(2, new StartButtonListener(startButton));
			break;
		case RUNNING:// Resume running
			// This stamp lets a later HALT add the elapsed running span to playTimeMillis.
			GameManager.resumedAtMillis = SystemClock.elapsedRealtime();
			com.hlgames.lib.util.Ticker.resume();
			break;
		case HALT:// Stop running
			GameManager.haltedAtMillis = SystemClock.elapsedRealtime();
			// HALT assumes an earlier RUNNING set resumedAtMillis. For example, resuming at 10000 ms
			// and halting at 12500 ms adds 2500 to playTimeMillis.
			GameManager.playTimeMillis += GameManager.haltedAtMillis - GameManager.resumedAtMillis;
			com.hlgames.lib.util.Ticker.pause();
			break;
		default:
			break;
		}
	}

	@Override
	public final void draw(final SpriteBatch batch, final float x, final float y) {
		// Scene children draw first, so the world and the item buttons are painted over them.
		super.draw(batch, x, y);

		switch (state) {
		case RUNNING:
			// The world is stepped inside draw, so it advances only while RUNNING; in HALT it is
			// drawn without being stepped.
			world.update();
			world.draw(batch);

			if (GameManager.player != null) {
				// state 3 shows "shoot", 1 or 2 shows "run", and any other value hides both.
				if (GameManager.player.state == PlayerActor.STATE_SHOOT) {
					findChild("run").setVisible(false);
					findChild("shoot").setVisible(true);
				} else if (GameManager.player.state == PlayerActor.STATE_WALK_LEFT || GameManager.player.state == PlayerActor.STATE_WALK_RIGHT) {
					findChild("run").setVisible(true);
					findChild("shoot").setVisible(false);
				} else {
					findChild("run").setVisible(false);
					findChild("shoot").setVisible(false);
				}
			}

			// Each indicator is shown while any one of its GameManager flags is set, and hidden
			// once all of them are clear.
			if (GameManager.speedBoostActive || GameManager.ballSpeedActive) {
				findChild("double_basketball").setVisible(true);
			} else {
				findChild("double_basketball").setVisible(false);
			}
			if (GameManager.freezeActive || GameManager.shakeActive || GameManager.freezeRimActive) {
				findChild("bigbasketry").setVisible(true);
			} else {
				findChild("bigbasketry").setVisible(false);
			}
			if (GameManager.slowMotionActive || GameManager.hasteActive || GameManager.slowMoActive) {
				findChild("slowspeed").setVisible(true);
			} else {
				findChild("slowspeed").setVisible(false);
			}
			if (GameManager.multiplierActive) {
				findChild("double_score").setVisible(true);
			} else {
				findChild("double_score").setVisible(false);
			}

			break;
		case HALT:
			world.draw(batch);
			break;
		default:
			break;
		}

		// Drawn in every state, after the world, at each button's own x and y rather than the
		// offset passed in.
		doubleBasketballButton.draw(batch, doubleBasketballButton.x, doubleBasketballButton.y);
		bigBasketryButton.draw(batch, bigBasketryButton.x, bigBasketryButton.y);
		slowSpeedButton.draw(batch, slowSpeedButton.x, slowSpeedButton.y);
	}

	@Override
	public final void update() {
		super.update();

		if (GameManager.player != null) {
			GameManager.player.update();
		}
		if (GameManager.aiPlayer != null) {
			GameManager.aiPlayer.update();
		}
		// Update 1st row backboards
		for (int i = 0; i < world.rowOneHoops.size(); i++) {
			final Backboard backboard = (Backboard) world.rowOneHoops.elementAt(i);
			if (backboard.boardSprite != null) {
				backboard.boardSprite.update();
			}
			if (backboard.frameSprite != null) {
				backboard.frameSprite.update();
			}
			if (backboard.netSprite != null) {
				backboard.netSprite.update();
			}
			if (backboard.counterLabel != null) {
				backboard.counterLabel.update();
			}
			if (backboard.glowEffect != null) {
				backboard.glowEffect.update();
			}
		}
			
		// Update 2nd row backboards
		for (int i = 0; i < world.rowTwoHoops.size(); i++) {
			final Backboard backboard = (Backboard) world.rowTwoHoops.elementAt(i);
			if (backboard.boardSprite != null) {
				backboard.boardSprite.update();
			}
			if (backboard.frameSprite != null) {
				backboard.frameSprite.update();
			}
			if (backboard.netSprite != null) {
				backboard.netSprite.update();
			}
			if (backboard.counterLabel != null) {
				backboard.counterLabel.update();
			}
			if (backboard.glowEffect != null) {
				backboard.glowEffect.update();
			}
		}
		if (world.playerBall != null) {
			world.playerBall.update();
		}
		if (world.aiBall != null) {
			world.aiBall.update();
		}

		// Update flying balls
		for (int i = 0; i < world.flyingBalls.size(); i++) {
			final Ball flyingBall = (Ball) world.flyingBalls.elementAt(i);
			flyingBall.update();
		}

		// Update Score Popups
		for (int i = 0; i < world.scorePopups.size(); i++) {
			final com.hlgames.lib.scene.Node scorePopup = (com.hlgames.lib.scene.Node) world.scorePopups.elementAt(i);
			scorePopup.update();
		}

		// Update extra balls
		for (int i = 0; i < world.extraBalls.size(); i++) {
			final Ball extraBall = (Ball) world.extraBalls.elementAt(i);
			extraBall.update();
		}

		// Update scored balls info
		for (int i = 0; i < world.scoredBoards.size(); i++) {
			final Backboard backboard = (Backboard) world.scoredBoards.elementAt(i);
			if (backboard.boardSprite != null) {
				backboard.boardSprite.update();
			}
			if (backboard.frameSprite != null) {
				backboard.frameSprite.update();
			}
			if (backboard.netSprite != null) {
				backboard.netSprite.update();
			}
			if (backboard.counterLabel != null) {
				backboard.counterLabel.update();
			}
			if (backboard.glowEffect != null) {
				backboard.glowEffect.update();
			}
		}
	}

	@Override
	public final com.hlgames.lib.scene.Node hit(final float gx, final float gy) {
		// Falls back to the screen itself, so a touch that misses every child still lands here and
		// hit never returns null.
		final com.hlgames.lib.scene.Node child = super.hit(gx, gy);
		if (child != null) {
			return child;
		} else {
			return this;
		}
	}

	@Override
	public final boolean touchDragged(final float x, final float y) {
		// Drags steer the world only while RUNNING and the player is not shooting; the event still
		// goes to super either way.
		if (state == RUNNING && GameManager.player.state != PlayerActor.STATE_SHOOT) {
			world.onTouch(x, y);
		}

		return super.touchDragged(x, y);
	}

	@Override
	public final void onEnter() {
		super.onEnter();
		Features.refresh();

		// The same command is sent again in onExit.
		TorvetecActivity.sendCommand((byte) 9);

		// The power-up indicators start hidden; draw shows them again from the GameManager flags
		// once the state is RUNNING.
		findChild("double_basketball").setVisible(false);
		findChild("bigbasketry").setVisible(false);
		findChild("slowspeed").setVisible(false);
		findChild("double_score").setVisible(false);

		findChild("run").content.setProperty((byte) 3, new Object[] { Byte.valueOf((byte) 4), Integer.valueOf(0) });
		findChild("run").setVisible(false);
		findChild("shoot").content.setProperty((byte) 3, new Object[] { Byte.valueOf((byte) 4), Integer.valueOf(1) });
		findChild("shoot").setVisible(false);
		findChild("btn_double_basketball").content.setProperty((byte) 3, new Object[] { Byte.valueOf((byte) 4), Integer.valueOf(0) });
		findChild("btn_bigbasketry").content.setProperty((byte) 3, new Object[] { Byte.valueOf((byte) 4), Integer.valueOf(2) });
		findChild("btn_slowspeed").content.setProperty((byte) 3, new Object[] { Byte.valueOf((byte) 4), Integer.valueOf(3) });

		// 读取道具购买信息
		doubleBasketballButton = findChild("btn_double_basketball");
		bigBasketryButton = findChild("btn_bigbasketry");
		slowSpeedButton = findChild("btn_slowspeed");

		// Item counts come from SaveData.purchaseCounts slots 0, 2 and 3, in the same order as the
		// three buttons.
		doubleBasketballButton.findChild("label_double_basketball").content.setProperty((byte) 1,
				new Object[] { String.valueOf(SaveData.purchaseCounts[0]) });
		bigBasketryButton.findChild("label_bigbasketry").content.setProperty((byte) 1, new Object[] { String.valueOf(SaveData.purchaseCounts[2]) });
		slowSpeedButton.findChild("label_slowspeed").content.setProperty((byte) 1, new Object[] { String.valueOf(SaveData.purchaseCounts[3]) });

		currentScoreLabel = findChild("currentscore");
		currentScoreLabel.content.setProperty((byte) 1, new Object[] { String.valueOf(0) });
		shootCountLabel = findChild("shootcount");
		for (byte i = 0; i < ballItems.length; i++) {
			ballItems[i] = findChild("ball" + i);
			ballItems[i].setContent(com.hlgames.lib.sprite.SpriteFactory.create("ui1", 20));
			ballItems[i].setVisible(true);
		}

		// Each entry replaces the previous world with a new GameManager, and init runs before the
		// player is attached below.
		world = new GameManager();
		world.init();

		// The ticker stays paused until the start button moves the state to RUNNING.
		com.hlgames.lib.util.Ticker.pause();

		shootCountLabel.content.setProperty((byte) 1, new Object[] { String.valueOf(0) });

		if (GameManager.player != null) {
			addChild(GameManager.player);
		}
		// Start and coin nodes left from an earlier visit are removed before setState(GOTOGB) adds
		// a fresh start button.
		if (findChild("start") != null) {
			removeChild(findChild("start"));
		}
		if (findChild("coin") != null) {
			removeChild(findChild("coin"));
		}

		setState(GOTOGB);
	}

	@Override
	public final void onExit() {
		super.onExit();
		TorvetecActivity.sendCommand((byte) 9);
	}

}
