/*
 * Runs one arcade match as a scene node. onEnter resets the frame-timing fields, hides the
 * power-up indicators, binds the four power-up buttons and score labels, builds and initialises a
 * GameManager, adds its player and AI actors, pauses the Ticker and then calls setState(0). That
 * places a start node whose RestartCallback moves the game to state 1. While state is 1, draw
 * advances and draws the GameManager each frame and mirrors its flags onto indicator nodes; in
 * state 2 it only draws. The static instance and state fields are shared with RestartCallback, and
 * dispose depends on onEnter having created gameState.
 */
package com.velbeno.Basketball.game;

import android.os.SystemClock;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.hlgames.lib.TorvetecActivity;
import com.hlgames.lib.ScreenEvents;

public final class ArcadeGame extends com.hlgames.lib.scene.Node {
    com.hlgames.lib.scene.Node addTimeButton;
    com.hlgames.lib.scene.Node bigButton;
    com.hlgames.lib.scene.Node doubleButton;
    com.hlgames.lib.scene.Node slowButton;
    /**
     * Set by each constructor call to the newest ArcadeGame. setState(0) and RestartCallback add
     * and remove nodes through it, so case 0 throws a NullPointerException if no ArcadeGame has
     * been built yet.
     */
    protected static ArcadeGame instance = null;
    public static boolean enabled = true;
    /**
     * Starts at -1, so draw neither updates nor draws the game until setState runs. A value of 1
     * updates and draws, 2 draws only, and touchDragged forwards drags only in 1.
     */
    public static byte state = -1;
    public static byte previousState = -1;
    public GameManager gameState;
    /**
     * prevFrameTime and frameTime are successive elapsedRealtime readings taken in draw. A
     * prevFrameTime of 0 marks the first frame after onEnter, which is left out of the average.
     */
    long prevFrameTime;
    long frameTime;
    boolean paused;
    /**
     * Counts samples toward the 30-frame window. avgFrameTime holds the running sum until the
     * window closes, and briefly holds the mean after that.
     */
    short frameSamples;
    float avgFrameTime;
    /**
     * Bound in onEnter to the "currentscore" and "targetscore" children; the current score starts
     * at "0".
     */
    public static com.hlgames.lib.scene.Node currentScoreLabel = null;
    public static com.hlgames.lib.scene.Node targetScoreLabel = null;
    public static int pendingCount = 0;

    public ArcadeGame(com.hlgames.lib.scene.Node parent) {
        super(parent);
        this.gameState = null;
        this.prevFrameTime = 0;
        this.frameTime = 0;
        this.paused = false;
        this.frameSamples = 0;
        this.avgFrameTime = 0.0f;
        instance = this;
    }

    /**
     * Each call first copies state into previousState, even when the new value is the same. Cases
     * 1 and 2 bracket play time: resuming at 10000 ms and halting at 25000 ms adds 15000 to
     * GameManager.playTimeMillis, and the Ticker resumes and pauses with them. Values other than
     * 0, 1 and 2 only change state.
     */
    public static void setState(byte value) {
        previousState = state;
        state = value;
        switch (state) {
            case 0:
                // Created without a parent, then attached to the current instance at the fixed
                // position 400, 240.
                com.hlgames.lib.scene.Node startButton = new com.hlgames.lib.scene.Node(null);
                startButton.setContent(com.hlgames.lib.sprite.SpriteFactory.create("go", 0));
                startButton.setPosition(400.0f, 240.0f);
                startButton.name = "start";
                instance.addChild(startButton);
                // The listener is given the node itself so RestartCallback removes exactly this
                // start node.
                startButton.setListener(2, new RestartCallback(startButton));
                return;
            case 1:
                GameManager.resumedAtMillis = SystemClock.elapsedRealtime();
                com.hlgames.lib.util.Ticker.resume();
                return;
            case 2:
                GameManager.haltedAtMillis = SystemClock.elapsedRealtime();
                GameManager.playTimeMillis += GameManager.haltedAtMillis - GameManager.resumedAtMillis;
                com.hlgames.lib.util.Ticker.pause();
                return;
            default:
                return;
        }
    }

    /**
     * Writes a time in milliseconds to the "minute", "second" and "milliseconds" labels, each
     * padded to two digits; negative input leaves all three unchanged. For 125430 ms, 125 whole
     * seconds give minute 2 as "02" and second 125 % 60 = 5 as "05", and the 430 ms remainder
     * becomes "43". Minutes of 100 or more print all their digits.
     */
    private void updateTimer(int timeMs) {
        if (timeMs >= 0) {
            int timeSec = (timeMs / 1000) % 60;
            int timeMsRemainder = timeMs % 1000;
            int timeMin = (timeMs / 1000) / 60;
            if (timeMin >= 10) {
                findChild("minute").content.setProperty((byte) 1, new Object[]{String.valueOf(timeMin)});
            } else if (timeMin < 10) {
                findChild("minute").content.setProperty((byte) 1, new Object[]{"0" + String.valueOf(timeMin)});
            }
            if (timeSec >= 10) {
                findChild("second").content.setProperty((byte) 1, new Object[]{String.valueOf(timeSec)});
            } else if (timeSec < 10) {
                findChild("second").content.setProperty((byte) 1, new Object[]{"0" + String.valueOf(timeSec)});
            }
            // The "milliseconds" label shows hundredths: the remainder of 0 to 999 divided by 10
            // gives 0 to 99.
            if (timeMsRemainder / 10 >= 10) {
                findChild("milliseconds").content.setProperty((byte) 1, new Object[]{String.valueOf(timeMsRemainder / 10)});
            } else if (timeMsRemainder / 10 < 10) {
                findChild("milliseconds").content.setProperty((byte) 1, new Object[]{"0" + String.valueOf(timeMsRemainder / 10)});
            }
        }
    }

    /**
     * Draws the children first, then measures frame time, refreshes the timer and runs the game
     * according to state. The four power-up buttons are drawn last so they sit above the game.
     */
    @Override
    public final void draw(SpriteBatch batch, float x, float y) {
        super.draw(batch, x, y);
        this.prevFrameTime = this.frameTime;
        this.frameTime = SystemClock.elapsedRealtime();
        // Average the frame time over 30 frames
        if (!(this.prevFrameTime == 0 || this.paused)) {
            // For example, 30 frames summing to 500 ms give a mean of about 16.67. That mean is
            // written to GameManager.aiSpeedFactor before the sum and the counter restart.
            if (this.frameSamples < 30) {
                this.frameSamples++;
                this.avgFrameTime += (float) (this.frameTime - this.prevFrameTime);
            }
            if (this.frameSamples == 30) {
                this.avgFrameTime /= (float) this.frameSamples;
                this.frameSamples = 0;
                GameManager.aiSpeedFactor = this.avgFrameTime;
                this.avgFrameTime = 0.0f;
            }
        }
        // The timer labels are refreshed from GameManager.timeLeft on every frame, whatever the
        // state.
        updateTimer(GameManager.timeLeft);
        switch (state) {
            case 1:
                this.gameState.update();
                this.gameState.draw(batch);
                if (GameManager.player != null) {
                    // State 3 shows shoot, state 1 or 2 shows run, and any other value hides both.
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
                // Each indicator shows while any one of its flags is set; for example,
                // "bigbasketry" shows for freeze, shake or rim freeze.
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
                    break;
                } else {
                    findChild("double_score").setVisible(false);
                    break;
                }
            // In state 2 the game is drawn frozen, with no update and no change to the indicators.
            case 2:
                this.gameState.draw(batch);
                break;
        }
        // These button fields are assigned in onEnter, so draw must not run before it.
        this.doubleButton.draw(batch, this.doubleButton.x, this.doubleButton.y);
        this.addTimeButton.draw(batch, this.addTimeButton.x, this.addTimeButton.y);
        this.bigButton.draw(batch, this.bigButton.x, this.bigButton.y);
        this.slowButton.draw(batch, this.slowButton.x, this.slowButton.y);
    }

    /**
     * Requires onEnter to have run, since gameState is dereferenced without a check.
     */
    @Override
    public final void dispose() {
        // Releases the player and AI actors and the sprites held by the GameManager: the five
        // optional parts of each Backboard in both hoop rows and in scoredBoards, both current
        // balls, and each flying ball, score popup and extra ball. The vectors are only walked,
        // never emptied here.
        int i;
        Backboard hoopToRemove;
        super.dispose();
        if (GameManager.player != null) {
            GameManager.player.dispose();
        }
        if (GameManager.aiPlayer != null) {
            GameManager.aiPlayer.dispose();
        }
        // Every part of a Backboard is null-checked separately, so a board with some parts missing
        // still has the rest released.
        for (i = 0; i < this.gameState.rowOneHoops.size(); i++) {
            hoopToRemove = (Backboard) this.gameState.rowOneHoops.elementAt(i);
            if (hoopToRemove.boardSprite != null) {
                hoopToRemove.boardSprite.dispose();
            }
            if (hoopToRemove.frameSprite != null) {
                hoopToRemove.frameSprite.dispose();
            }
            if (hoopToRemove.netSprite != null) {
                hoopToRemove.netSprite.dispose();
            }
            if (hoopToRemove.counterLabel != null) {
                hoopToRemove.counterLabel.dispose();
            }
            if (hoopToRemove.glowEffect != null) {
                hoopToRemove.glowEffect.dispose();
            }
        }
        for (i = 0; i < this.gameState.rowTwoHoops.size(); i++) {
            hoopToRemove = (Backboard) this.gameState.rowTwoHoops.elementAt(i);
            if (hoopToRemove.boardSprite != null) {
                hoopToRemove.boardSprite.dispose();
            }
            if (hoopToRemove.frameSprite != null) {
                hoopToRemove.frameSprite.dispose();
            }
            if (hoopToRemove.netSprite != null) {
                hoopToRemove.netSprite.dispose();
            }
            if (hoopToRemove.counterLabel != null) {
                hoopToRemove.counterLabel.dispose();
            }
            if (hoopToRemove.glowEffect != null) {
                hoopToRemove.glowEffect.dispose();
            }
        }
        if (this.gameState.playerBall != null) {
            this.gameState.playerBall.dispose();
        }
        if (this.gameState.aiBall != null) {
            this.gameState.aiBall.dispose();
        }
        for (i = 0; i < this.gameState.flyingBalls.size(); i++) {
            ((Ball) this.gameState.flyingBalls.elementAt(i)).dispose();
        }
        for (i = 0; i < this.gameState.scorePopups.size(); i++) {
            ((com.hlgames.lib.scene.Node) this.gameState.scorePopups.elementAt(i)).dispose();
        }
        for (i = 0; i < this.gameState.extraBalls.size(); i++) {
            ((Ball) this.gameState.extraBalls.elementAt(i)).dispose();
        }
        // scoredBoards entries are cast to Backboard and released the same way as hoops.
        for (i = 0; i < this.gameState.scoredBoards.size(); i++) {
            hoopToRemove = (Backboard) this.gameState.scoredBoards.elementAt(i);
            if (hoopToRemove.boardSprite != null) {
                hoopToRemove.boardSprite.dispose();
            }
            if (hoopToRemove.frameSprite != null) {
                hoopToRemove.frameSprite.dispose();
            }
            if (hoopToRemove.netSprite != null) {
                hoopToRemove.netSprite.dispose();
            }
            if (hoopToRemove.counterLabel != null) {
                hoopToRemove.counterLabel.dispose();
            }
            if (hoopToRemove.glowEffect != null) {
                hoopToRemove.glowEffect.dispose();
            }
        }
    }

    @Override
    public final com.hlgames.lib.scene.Node hit(float x, float y) {
        // Falls back to this node when no child is hit, so the result is never null.
        com.hlgames.lib.scene.Node tempButton = super.hit(x, y);
        return tempButton != null ? tempButton : this;
    }

    @Override
    public final boolean touchDragged(float x, float y) {
        // Drags reach the game only while running and while state is not 3. super still receives
        // every drag.
        if (state == 1 && GameManager.player.state != PlayerActor.STATE_SHOOT) {
            // GameManager.player is read here without a null check, so it must exist whenever
            // state is 1.
            this.gameState.onTouch(x, y);
        }
        return super.touchDragged(x, y);
    }

    /**
     * gameState is created and initialised before targetScore and the two actors are read from
     * GameManager. The Ticker is paused right after init so no game time passes until the start
     * node sets state 1.
     */
    @Override
    public final void onEnter() {
        super.onEnter();
        TorvetecActivity.sendCommand((byte) 9);
        ScreenEvents.onShow(new String[0]);
        this.prevFrameTime = 0;
        this.frameTime = 0;
        this.paused = false;
        this.frameSamples = 0;
        this.avgFrameTime = 0.0f;
        findChild("double_basketball").setVisible(false);
        findChild("bigbasketry").setVisible(false);
        findChild("slowspeed").setVisible(false);
        findChild("double_score").setVisible(false);
        findChild("run").content.setProperty((byte) 3, new Object[]{(byte) 4, 0});
        findChild("run").setVisible(false);
        findChild("shoot").content.setProperty((byte) 3, new Object[]{(byte) 4, 1});
        findChild("shoot").setVisible(false);
        findChild("btn_double_basketball").content.setProperty((byte) 3, new Object[]{(byte) 4, 0});
        findChild("btn_addtime").content.setProperty((byte) 3, new Object[]{(byte) 4, 1});
        findChild("btn_bigbasketry").content.setProperty((byte) 3, new Object[]{(byte) 4, 2});
        findChild("btn_slowspeed").content.setProperty((byte) 3, new Object[]{(byte) 4, 3});
        this.doubleButton = findChild("btn_double_basketball");
        this.addTimeButton = findChild("btn_addtime");
        this.bigButton = findChild("btn_bigbasketry");
        this.slowButton = findChild("btn_slowspeed");
        // Slots 0 to 3 of SaveData.purchaseCounts label the double, add-time, big and slow
        // buttons, in that order.
        this.doubleButton.findChild("label_double_basketball").content.setProperty((byte) 1, new Object[]{String.valueOf(SaveData.purchaseCounts[0])});
        this.addTimeButton.findChild("label_addtime").content.setProperty((byte) 1, new Object[]{String.valueOf(SaveData.purchaseCounts[1])});
        this.bigButton.findChild("label_bigbasketry").content.setProperty((byte) 1, new Object[]{String.valueOf(SaveData.purchaseCounts[2])});
        this.slowButton.findChild("label_slowspeed").content.setProperty((byte) 1, new Object[]{String.valueOf(SaveData.purchaseCounts[3])});
        currentScoreLabel = findChild("currentscore");
        currentScoreLabel.content.setProperty((byte) 1, new Object[]{String.valueOf(0)});
        targetScoreLabel = findChild("targetscore");
        this.gameState = new GameManager();
        this.gameState.init();
        com.hlgames.lib.util.Ticker.pause();
        targetScoreLabel.content.setProperty((byte) 1, new Object[]{String.valueOf(GameManager.targetScore)});
        if (GameManager.player != null) {
            addChild(GameManager.player);
        }
        if (GameManager.aiPlayer != null) {
            addChild(GameManager.aiPlayer);
        }
        try {
            updateTimer(GameManager.timeLeft);
        } catch (Exception e) {
            System.out.println("run initialize in ArcadeGameForm GameManager.time=" + GameManager.timeLeft);
            e.printStackTrace();
        }
        // Leftover "start" or "coin" children from an earlier visit are removed, so setState(0)
        // leaves a single start node.
        if (findChild("start") != null) {
            removeChild(findChild("start"));
        }
        if (findChild("coin") != null) {
            removeChild(findChild("coin"));
        }
        setState((byte) 0);
    }

    @Override
    public final void reactivate() {
        super.reactivate();
        // Sends the same command as onEnter whenever the form comes back.
        TorvetecActivity.sendCommand((byte) 9);
    }
}
