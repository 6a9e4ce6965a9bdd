/*
 * Shows the level result. onEnter fills the gold, level, target and best-score labels and saves a
 * higher best score. It also works out the count-up step and star count, saves a better star
 * index, unlocks the next level, checks achievements and flushes storage. Each draw then raises
 * the displayed score by scoreStep until it reaches GameManager.score, and a tap outside the
 * buttons jumps straight there. Either path sets finished once and adds an effect node whose
 * listener, StarAwardA or StarAwardB, hides the node and updates the "star" child from starCount.
 */
package com.velbeno.Basketball.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.hlgames.lib.ScreenEvents;

public final class LevelResult extends com.hlgames.lib.scene.Node {
    Double scoreStep;
    byte starCount;
    /**
     * The number of frames the count-up is spread over; onEnter divides the score by it to get the
     * step.
     */
    byte stepDivisor;
    long displayedScore;
    boolean finished;
    com.hlgames.lib.scene.Node scoreLabel;
    /**
     * Lets the StarAward actions reach this node's children.
     */
    LevelResult self;

    public LevelResult(com.hlgames.lib.scene.Node parent) {
        super(parent);
        this.scoreStep = Double.valueOf(0.0d);
        this.starCount = 0;
        this.stepDivisor = 40;
        this.displayedScore = 0;
        this.finished = false;
        this.scoreLabel = null;
        this.self = this;
    }

    @Override
    public final void draw(SpriteBatch batch, float x, float y) {
        super.draw(batch, x, y);
        if (!this.finished) {
            // The step is added as a double and then truncated back to a long.
            this.displayedScore = (long) (((double) this.displayedScore) + this.scoreStep.doubleValue());
            // Overshoot is clamped to the real score so the label never passes it.
            if (this.displayedScore >= GameManager.score) {
                this.finished = true;
                this.displayedScore = GameManager.score;
                com.hlgames.lib.scene.Node starAnimation = new com.hlgames.lib.scene.Node(this);
                starAnimation.setContent(com.hlgames.lib.sprite.SpriteFactory.create("effect_skill", 0));
                starAnimation.setPosition(this.scoreLabel.centerX(), this.scoreLabel.centerY());
                starAnimation.name = "anim";
                addChild(starAnimation);
                starAnimation.setListener(2, new StarAwardA(this, starAnimation));
            }
            findChild("levelscore").content.setProperty((byte) 1, new Object[]{String.valueOf(this.displayedScore)});
        }
    }

    @Override
    public final com.hlgames.lib.scene.Node hit(float x, float y) {
        com.hlgames.lib.scene.Node tempButton = super.hit(x, y);
        com.hlgames.lib.scene.Node result = tempButton != null ? tempButton : this;
        // A tap outside any button skips the score count-up
        if (tempButton == null && !this.finished) {
            this.finished = true;
            findChild("levelscore").content.setProperty((byte) 1, new Object[]{String.valueOf(GameManager.score)});
            com.hlgames.lib.scene.Node starAnimation = new com.hlgames.lib.scene.Node(this);
            starAnimation.setContent(com.hlgames.lib.sprite.SpriteFactory.create("effect_skill", 0));
            starAnimation.setPosition(this.scoreLabel.centerX(), this.scoreLabel.centerY());
            starAnimation.name = "anim";
            addChild(starAnimation);
            starAnimation.setListener(2, new StarAwardB(this, starAnimation));
        }
        return result;
    }

    @Override
    protected final void onEnter() {
        super.onEnter();
        ScreenEvents.onShow();
        findChild("label_gold").content.setProperty((byte) 1, new Object[]{String.valueOf(SaveData.goldCoins)});
        findChild("level").content.setProperty((byte) 1, new Object[]{String.valueOf(GameManager.level + 1)});
        findChild("targetscore").content.setProperty((byte) 1, new Object[]{String.valueOf(GameManager.targetScore)});
        // Column 2 of the level's SaveData.levelStates row holds the best score. A higher score is
        // saved and shown in its place.
        int best = SaveData.levelStates[GameManager.level][2];
        if (GameManager.score > ((long) best)) {
            int newBest = (int) GameManager.score;
            SaveData.setLevelBestScore((short) GameManager.level, newBest);
            best = newBest;
        }
        findChild("bestscore").content.setProperty((byte) 1, new Object[]{String.valueOf(best)});
        this.scoreLabel = findChild("levelscore");
        this.scoreLabel.content.setProperty((byte) 1, new Object[]{String.valueOf(0)});
        // Integer division happens before widening. A score of 1000 over 40 gives a step of 25, so
        // the count-up takes 40 frames; scores below 40 count up by 1. A score of 0 finishes on
        // the first frame.
        this.scoreStep = Double.valueOf((double) Math.max(1, GameManager.score / this.stepDivisor));
        // One star below 1.5x the target, two below 2x, otherwise three
        if (GameManager.score >= ((long) GameManager.targetScore) && ((double) GameManager.score) < ((double) GameManager.targetScore) * 1.5d) {
            this.starCount = 1;
        } else if (((double) GameManager.score) < ((double) GameManager.targetScore) * 1.5d || ((double) GameManager.score) >= ((double) GameManager.targetScore) * 2.0d) {
            this.starCount = 3;
        } else {
            this.starCount = 2;
        }
        findChild("star").content.setProperty((byte) 3, new Object[]{(byte) 4, 0});
        // Stars are saved as starCount minus 1 in column 0, and only when that beats the stored
        // value.
        if (this.starCount - 1 > SaveData.levelStates[GameManager.level][0]) {
            SaveData.setLevelStarIndex((short) GameManager.level, (short) (this.starCount - 1));
        }
        // Only levels 0 to 28 unlock a successor, so level 29 unlocks nothing.
        if (GameManager.level < 29) {
            SaveData.markLevelUnlocked((byte) (GameManager.level + 1));
        }
        // The flush runs after all of the saves above.
        GameManager.checkAchievements();
        com.hlgames.lib.data.DataStore.flush();
    }
}
