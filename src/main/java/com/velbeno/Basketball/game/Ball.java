/*
 * Moves a ball sprite through a state byte. setState does each state's entry work: sounds, moving
 * back to the shooter, launch velocity, and streak and bonus-round bookkeeping in GameManager and
 * GameScreen. updatePhysics runs once per frame and moves the ball for its current state, often
 * handing off to the next one. For example, state 1 rises to the top, state 2 falls, states 3 and
 * 4 rebound, state 5 bounces and slides at y 445, state 6 mirrors sideways, state 7 drops through
 * hoop, and state -1 returns to the shooter at y 272. State 7 reads hoop, so hoop must be set
 * before it.
 */
package com.velbeno.Basketball.game;

import com.hlgames.lib.sprite.AnimatedContent;
import com.hlgames.lib.scene.Node;
import com.hlgames.lib.sprite.SpriteFactory;
import com.hlgames.lib.util.Sound;
import com.velbeno.Basketball.GameConfig;

public final class Ball extends Node {

	/**
	 * Added to vertical speed each frame; it also scales the lifts at the top of a shot.
	 */
	static double gravity = 2.4;

	double velocityX;
	double velocityY;

	public byte targetHoop = -1;
	public static byte bounceLimit = 2;
	byte state = -1;
	/**
	 * State before the last setState; the flight code checks whether it was -1, meaning a fresh
	 * shot.
	 */
	byte previousState = -1;
	/**
	 * Taken off the horizontal speed each frame while the ball rests at y 445 in state 5.
	 */
	double friction = 0.8;

	public byte player = 0;
	public boolean canScore = true;
	public boolean curved = false;
	public boolean frozen = false;
	/** Whether sound effects are suppressed for this ball. */
	public boolean muted = false;
	Backboard hoop = null;
	Backboard otherHoop = null;
	/**
	 * When either flag is set at the reset to state -1, the player's streak is kept.
	 */
	boolean backboardHit = false;
	boolean rimHit = false;
	byte bounceCount = 0;

	public Ball(float startX, float startY, byte state, byte playerIndex) {
		super(null);

		this.x = startX;
		this.y = startY;

		this.state = state;
		this.otherHoop = null;
		this.hoop = null;
		this.targetHoop = -1;
		this.player = playerIndex;
		this.canScore = true;
		this.curved = false;
		this.muted = false;
		this.frozen = false;

		setContent(SpriteFactory.create("qiu", 0));
		try {
			width = ((AnimatedContent) content).animation.getFrame(0, false).getWidth();
			height = ((AnimatedContent) content).animation.getFrame(0, false).getHeight();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		backboardHit = false;
		rimHit = false;
	}

	/** Flag to limit sound playback frequency for hit effects. */
	boolean canPlaySound = true;
	/**
	 * Frames counted while canPlaySound is false; at 15 the hit sound is allowed again.
	 */
	byte soundCooldown = 0;

	public final void setState(byte state) {

		previousState = this.state;
		this.state = state;

		switch (state) {
			case 5 :
				y = 445;
				hoop = null;
				break;
	
			case 0 :
				y = 445;
				break;
	
			case 3 :
			case 4 :
				// Play hit sound (with 15-tick cooldown to avoid overlap)
				if (canPlaySound) {
					canPlaySound = false;
	
					if (!muted) {
						Sound.playSound("music_hitbasket.mp3");
					}
				}
				break;
	
			case -1 :
				canPlaySound = true;
	
				if (!muted) {
					Sound.playSound("music_ball.mp3");
				}
	
				// Keeps the best streak in bestStreak before currentStreak may be reset.
				if (player == 0) {
					if (GameManager.currentStreak > GameManager.bestStreak) {
						GameManager.bestStreak = GameManager.currentStreak;
					}
	
					// A miss means no board or rim contact while scoring is allowed. Example with
					// bonusRoundsMax 5 and bonusRoundsLeft 5: the count drops to 4 and icon 0 is
					// swapped; going below 0 is clamped with no icon change.
					if (backboardHit || rimHit || !canScore) {
	
					} else {
						GameManager.currentStreak = 0;
	
						if (GameConfig.state == 1) {
							GameManager.bonusRoundsLeft--;
	
							if (GameManager.bonusRoundsLeft < 0) {
								GameManager.bonusRoundsLeft = 0;
							} else {
								GameScreen.ballItems[GameManager.bonusRoundsMax
										- GameManager.bonusRoundsLeft - 1]
										.setContent(SpriteFactory.create("ui1", 21));
								GameScreen.ballItems[GameManager.bonusRoundsMax
										- GameManager.bonusRoundsLeft - 1].setListener(
										2,
										new ReleaseBallHandler(this));
							}
						}
					}
				}
	
				if (player == 0) {
					x = GameManager.player.x;
				} else {
					x = GameManager.aiPlayer.x;
				}

				// Position and speed are cleared so that the next setState(1) launches from rest.
				y = 272;
				hoop = null;
				targetHoop = -1;
				hoop = null;
				backboardHit = false;
				rimHit = false;
				velocityX = 0;
				velocityY = 0;
				break;
	
			case 1 :
				if (previousState == -1 && player == 0) {
					velocityX = 0;
					velocityY = 0;
					// v = -sqrt(2gh) with h = 272 - touchY + height. Example: touchY 100 and
					// height 40 give h 212 and v about -31.9, which reaches zero near height h.
					velocityY = (float) -Math.sqrt((272.0 - GameManager.touchY + height) * (2.0 * gravity));
				} else if (previousState == -1 && player == 1) {
					velocityX = 0;
					velocityY = 0;
					velocityY = (float) -Math.sqrt((272.0 - GameManager.aiTargetY + height) * (2.0 * gravity));
				}
				break;
	
			case 7 :
				// Play score sound effect
				if (!muted)
					Sound.playSound("music_goodball.mp3");
	
				// Centres on the hoop. Example: posX 300, boardWidth 80 and width 40 give x 320.
				x = hoop.posX + (hoop.boardWidth - width) / 2;
	
				if (player == 0) {
					GameManager.currentStreak++;
					GameManager.basketCount++;
				}
				break;
		}
	}

	public final void updatePhysics() {

		if (!canPlaySound) {
			soundCooldown++;
			if (soundCooldown == 15) {
				soundCooldown = 0;
				canPlaySound = true;
			}
		}

		// Right-hand clamp, mirroring the -2 used on the left.
		float rightBound = 800 - width + 2;

		switch (state) {

			case 1 :
				x = (float) (x + velocityX);
				y = (float) (y + velocityY);
	
				// While curved, the ball sinks 5 per frame unless it sits exactly on one of these
				// rows; the nudges below put it onto those rows.
				if (curved && (y != GameManager.touchY - height && y != 105 - height - 3 && y != 210 - height - 3)) {
							y += 5;
				}
				if (y == 105 - height) {
					y = y - 3;
				} else if (y == 210 - height) {
					y = y - 3;
				}
	
				// Speed stays negative and shrinks by gravity. From -31.9 it is -0.7 after 13
				// frames, and on the 14th it becomes +1.7, which is clamped to 0.
				velocityY = -(Math.abs(velocityY) - gravity);
	
				if (velocityY >= 0) {
					velocityY = 0;
				}
	
				// At the top, the speed stays 0 on later frames, since 2.4 is clamped. A fresh
				// shot therefore lifts by 9.6, 1.8 and 0.6 on three frames, and on the fourth it
				// starts to fall.
				if (velocityY == 0) {
					if (previousState == -1) {
						bounceCount++;
	
						if (bounceCount == 1) {
							y = (float) (y - gravity * 4);
						} else if (bounceCount == 2) {
							y = (float) (y - gravity / 4 * 3);
						} else if (bounceCount == 3) {
							y = (float) (y - gravity / 4);
						} else if (bounceCount == 4) {
							bounceCount = 0;
							velocityX = 0;
	
							if (player == 0) {
								y = (float) (y + gravity / 4 * 3);
								setState((byte) 2);
							} else if (player == 1) {
								y = (float) (y + gravity / 4);
								setState((byte) 2);
							}
						}
					} else {
						setState((byte) 2);
					}
				}
	
				break;
	
			case 0 :
				break;
	
			case 2 :
				x = (float) (x + velocityX);
				y = (float) (y + velocityY);
	
				// Curved balls fall 5 less per frame.
				if (curved && velocityY > 0) {
					y -= 5;
				}
	
				if (x < 0) {
					x = -2;
				} else if (x > 800 - width) {
					x = rightBound;
				}
	
				// Muted balls fall with three quarters of gravity.
				if (muted) {
					velocityY += gravity * 0.75;
				} else {
					velocityY += gravity;
				}
				break;
	
			case 3 :
				if (x < 0) {
					x = -2;
				} else if (x > 800 - width) {
					x = rightBound;
				}
	
				// The vertical speed is reversed and halved, so falling at 20 rises at -10.
				// Because previousState is now 3, the next top goes straight to state 2.
				velocityY = -velocityY / 2;
				setState((byte) 1);
	
				break;
	
			case 4 :
				if (x < 0) {
					x = -2;
				} else if (x > 800 - width) {
					x = rightBound;
				}
	
				velocityY = -velocityY / 2;
				setState((byte) 1);
				break;
	
			case -1 :
				break;
	
			case 5 :
				x = (float) (x + velocityX);
	
				if (x < 0) {
					x = -2;
				} else if (x > 800 - width) {
					x = rightBound;
				}
	
				// Example: a fall speed of 10 rebounds as -7 in state 1. A sideways speed of 3
				// goes 2.2, 1.4, then 0.6, which snaps to 0 and sets state 0.
				if (velocityY >= 0) {
					y = 445;
				} else {
					y = (float) (y + velocityY);
				}
	
				if (Math.abs(velocityY) < 1) {
					velocityY = 0;
				} else {
					if (velocityY > 0) {
						velocityY = -velocityY * 0.7;
						setState((byte) 1);
					}
				}
	
				if (velocityY == 0) {
					if (velocityX > 0) {
						velocityX -= friction;
					} else if (velocityX < 0) {
						velocityX += friction;
					}
	
					if (Math.abs(velocityX) < 1) {
						velocityX = 0;
					}
				}
	
				if (velocityX == 0 && velocityY == 0) {
					setState((byte) 0);
				}
				break;
	
			// Mirrors sideways, halves the vertical speed, keeps the ball between 0 and 800 -
			// width, then falls.
			case 6 :
				velocityX = -velocityX;
				velocityY = velocityY / 2;
	
				if (x <= 0) {
					x = 0;
				} else if (x >= 800 - width) {
					x = 800 - width;
				}
	
				setState((byte) 2);
				break;
	
			// The ball snaps to the hoop centre when sideways speed is at least 5, or for player
			// 1. Gravity is not reduced here even when muted.
			case 7 :
				x = (float) (x + velocityX);
	
				if (Math.abs(velocityX) >= 5) {
					x = hoop.posX + (hoop.boardWidth - width) / 2;
				}
	
				if (player == 1) {
					x = hoop.posX + (hoop.boardWidth - width) / 2;
				}
	
				if (x < 0) {
					x = -2;
				} else if (x > 800 - width) {
					x = rightBound;
				}
	
				y = (float) (y + velocityY);
				velocityY += gravity;
				break;
		}
	}
}
