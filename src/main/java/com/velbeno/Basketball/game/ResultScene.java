package com.velbeno.Basketball.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.hlgames.lib.TorvetecActivity;
import com.hlgames.lib.Platform;
import com.hlgames.lib.scene.Node;
import com.hlgames.lib.sprite.SpriteFactory;
import com.hlgames.lib.tween.ScaleTween;
import com.hlgames.lib.nav.FormManager;
import com.hlgames.lib.util.Sound;
import com.hlgames.lib.data.DataStore;

/**
 * Result screen: counts the score up from zero, then marks the final value with an effect.
 */
public final class ResultScene extends Node {

	ResultScene self = null;
	
	Node scoreLabel = null;
	long displayedScore = 0;
	boolean finished = false;

	Double scoreStep = 0.0;
	
	byte scoreDivisor = 40;

	public ResultScene(Node parent) {
		super(parent);

		this.self = this;
	}

	/**
	 * Puts the current result into the ranking table if it beats the fourth
	 * entry, re-sorts the table and saves it.
	 */
	public static void updateRanking() {

		long[][] rankTable = SaveData.rankTable[1];
		long baskets = GameManager.basketCount;
		long score = GameManager.score;

		// Column 0 is the sort key. A result not above the fourth entry leaves the table as it is,
		// but the table is still saved and the ranking opens.
		if (baskets > rankTable[3][0]) {
			// Overwrite the fourth ranking entry with this result.
			rankTable[3][0] = baskets;
			rankTable[3][1] = score;
			
			// Re-sort the ranking table in descending order by baskets
			for (int i = rankTable.length - 1; i > 0; i--) {
				// One bottom-up pass is enough because only index 3 changed and the rest were
				// already descending. Column 1 moves with column 0.
				if (rankTable[i][0] > rankTable[i-1][0]) {
					long tempBaskets = rankTable[i-1][0];
					long tempScore = rankTable[i-1][1];
					rankTable[i-1][0] = rankTable[i][0];
					rankTable[i-1][1] = rankTable[i][1];
					rankTable[i][0] = tempBaskets;
					rankTable[i][1] = tempScore;
				}
			}
			
		}

		// Persist the ranking table
		SaveData.setRankTable(SaveData.rankTable);
		DataStore.flush();
		FormManager.open(null, "rank", false, new Object[0]);
	}

	@Override
	public final void draw(SpriteBatch batch, float x, float y) {

		super.draw(batch, x, y);

		// finished makes the effect spawn only once; hit can set it first to skip the
		// count-up.
		if (!finished) {
			displayedScore += scoreStep;
			if (displayedScore >= GameManager.score) {
				finished = true;
				// Clamp the overshoot of the last step.
				displayedScore = GameManager.score;
				Node effect = new Node(this);
				effect.setContent(SpriteFactory.create("effect_skill", 0));
				
				effect.setPosition(scoreLabel.centerX(), scoreLabel.centerY());
				effect.name = "anim";
				
				addChild(effect);
				effect.setListener(2, new ScoreEffectEndHandler(this, effect));
			}
			
			findChild("score").content.setProperty((byte) 1, new Object[] { String.valueOf(displayedScore) });
		}
		
		
	}


	@Override
	public final Node hit(float x, float y) {

		Node hit = this;
		Node childHit = super.hit(x, y);

		// A tap on no child while counting skips to the final score. A sprite is always returned,
		// so the scene takes the tap.
		if (childHit != null) {
			hit = childHit;
		} else if (!finished) {
			finished = true;

			// Skip the count-up and show the final score at once
			findChild("score").content.setProperty((byte) 1, new Object[] { String.valueOf(GameManager.score) });
			Node effect = new Node(this);
			effect.setContent(SpriteFactory.create("effect_skill", 0));
			
			effect.setPosition(scoreLabel.centerX(), scoreLabel.centerY());
			effect.name = "anim";
			
			addChild(effect);
			effect.setListener(2, new ScoreEffectRemoveHandler(this, effect));
		}

		return hit;
	}

	@Override
	protected final void onEnter() {

		super.onEnter();

		TorvetecActivity.sendCommand((byte) 6);

		Sound.stopMusic();
		Platform.onGameOver();
		Sound.playSound("music_gameover.mp3");

		findChild("label_gold").content
				.setProperty((byte) 1, new Object[] { String.valueOf(SaveData.goldCoins) });

		// Determine whether the current score is a new all-time record
		long bestScore = SaveData.bestScore;
		// The new best is saved before the label is filled, so "bestscore" shows the record just
		// set.
		if (GameManager.score > bestScore) {
			bestScore = GameManager.score;
			SaveData.setBestScore(bestScore);
			// Animate the "NEW RECORD" badge with a tween effect
			Node newRecord = findChild("new");

			ScaleTween
					.create(newRecord, 1.5f, 1.5f, 1.0f)
					.setCallback(new NewRecordTweenListener(this, newRecord));
		} else {
			findChild("new").setVisible(false);
		}

		findChild("bestscore").content.setProperty((byte) 1,
				new Object[] { String.valueOf(bestScore) });

		// draw reads scoreLabel's position for the effect, so it has to be assigned here.
		this.scoreLabel = findChild("score");
		scoreLabel.content.setProperty((byte) 1, new Object[] { String.valueOf(0) });
		// Integer division: 1010 / 40 = 25 per frame. 40 steps reach 1000 and the 41st reaches
		// 1025, which draw clamps to 1010. Scores below 40 count up by 1.
		this.scoreStep = (double) Math.max(1, GameManager.score / scoreDivisor);

		findChild("shoot").content.setProperty((byte) 1,
				new Object[] { GameManager.basketCount });

		GameManager.checkAchievements();

		// Saved after setBestScore and checkAchievements so both persist.
		DataStore.flush();
	}
}
