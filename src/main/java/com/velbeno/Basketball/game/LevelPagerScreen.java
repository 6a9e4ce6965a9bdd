/*
 * Shows one achievement counter per stage inside a Pager and pays out claimed rewards. onEnter
 * builds the pager from the layout's "pager" node and clones the "container" GoldCounter template
 * once per stage, picking which achievement each clone shows. collectReward marks the shown
 * achievement claimed, adds its gold, moves the counter on and flushes the store. Reward labels
 * sit in floatingLabels outside the node tree and are painted by draw.
 */
package com.velbeno.Basketball.game;

import java.util.Vector;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.hlgames.lib.data.DataStore;
import com.hlgames.lib.sprite.SpriteFactory;
import com.hlgames.lib.scene.Node;
import com.hlgames.lib.tween.MoveTween;
import com.hlgames.lib.ui.Pager;

public final class LevelPagerScreen extends Node {

	/**
	 * Reward per [stage][achievement index]; 5 rows of 4 match the default SaveData.achievements
	 * shape. It is also the price shown on a counter, e.g. stage 1 index 2 gives 3000.
	 */
	int rewardAmounts[][] = { { 50, 150, 300, 500 },
			{ 200, 1000, 3000, 7000 }, { 20, 100, 300, 1000 },
			{ 50, 200, 800, 2000 }, { 100, 500, 2000, 5000 } };
	Vector floatingLabels;
	Pager pager;

	public LevelPagerScreen(Node pParent) {
		super(pParent);
		floatingLabels = new Vector();
		pager = null;
	}

	@Override
	public final void draw(SpriteBatch batch, float x, float y) {
		super.draw(batch, x, y);
		// The labels have no parent, so they are drawn here at their own coordinates after the
		// node tree.
		for (int i = 0; i < floatingLabels.size(); i++) {
			Node temp = (Node) floatingLabels.elementAt(i);
			temp.draw(batch, temp.x, temp.y);
		}

	}

	public final void collectReward(GoldCounter pCounter) {
		// Only an accepted, not skipped counter pays. The labels start at the accept button's
		// centre, with the pager offsets added, and rise above the counter's top.
		if (pCounter.accepted && !pCounter.skipped) {
			float y = pager.getContentY() + pCounter.y
					+ pCounter.acceptNode.centerY();
			float counterTop = pager.getContentY() + pCounter.y;
			float x = pager.x + pCounter.x
					+ pCounter.acceptNode.centerX();

			Node colon = new Node(null);
			Node num = new Node(null);

			colon.setContent(SpriteFactory.create("jibinumber0", 0));
			colon.content.setProperty((byte) 3, new Object[] { (byte) 4, Integer.valueOf(10) });
			colon.setPosition(x, y);
			colon.name = "addC";
			floatingLabels.addElement(colon);
			MoveTween.create(colon, colon.x, counterTop - 20F, 0.5F).setCallback(
					new EffectRemoverA(this));

			num.setContent(SpriteFactory.parse(
					"{i:jibinumber0:0:4}"
							+ rewardAmounts[pCounter.stage][pCounter.mode]));
			num.setPosition(colon.x + 20F, colon.y + 15F);
			num.name = "dataC";
			floatingLabels.addElement(num);
			MoveTween.create(num, num.x, counterTop - 5F, 0.5F).setCallback(
					new EffectRemoverB(this));

			SaveData.markAchievementClaimed(pCounter.stage, pCounter.mode);
			byte mode;
			int price;
			// After the stage's last achievement the counter stays on index 3 with price 0;
			// otherwise it moves on, e.g. claiming stage 1 index 0 gives index 1 and price 1000.
			if (pCounter.mode == SaveData.achievements[pCounter.stage].length - 1) {
				mode = 3;
				price = 0;
			} else {
				mode = (byte) (pCounter.mode + 1);
				price = rewardAmounts[pCounter.stage][mode];
			}
			// Adds the counter's own gold value, not the rewardAmounts entry, and persists it.
			SaveData.setGoldCoins(SaveData.goldCoins += pCounter.gold);
			findChild("label_gold").content.setProperty((byte) 1,
					new Object[] { Long.valueOf(SaveData.goldCoins) });
			pCounter.setup(pCounter.stage, mode,
					SaveData.achievements[pCounter.stage][mode][0], price,
					SaveData.achievements[pCounter.stage][mode][1] == 1,
					SaveData.achievements[pCounter.stage][mode][2] == 1);
			DataStore.flush();
		}
	}

	@Override
	protected final void onEnter() {
		super.onEnter();
		findChild("label_gold").content.setProperty((byte) 1, new Object[] { Long.valueOf(SaveData.goldCoins) });
		Node pagerNode = findChild("pager");
		GoldCounter counter = (GoldCounter) findChild("container");
		pager = new Pager(this);
		pager.applyLayout(pagerNode);
		pager.name = "_hl_";
		// The template is taken out of the tree; only its clones inside the pager remain.
		removeChild(counter);
		addChild(pager);
		for (byte i = 0; i < SaveData.achievements.length; i++) {
			GoldCounter container = new GoldCounter(pager);
			pager.addChild(container);
			container.copyFrom(counter);
			byte mode = 0;
			boolean flag = false;
			int price;
			// Stop at the first achievement not yet done, or done but not yet claimed
			for (mode = 0; mode < SaveData.achievements[i].length; mode++) {
				if (SaveData.achievements[i][mode][1] != 1)
					break;
				flag = true;
				if (SaveData.achievements[i][mode][2] == 0)
					break;
			}

			// With non-empty rows the loop runs to the end only when every achievement is done and
			// claimed, so the counter shows the last one with price 0. Example: done and claimed,
			// then done and unclaimed, stops at index 1 with price rewardAmounts[i][1].
			if (mode == SaveData.achievements[i].length) {
				if (flag) {
					mode = (byte) (SaveData.achievements[i].length - 1);
					price = 0;
				} else {
					mode = 0;
					price = rewardAmounts[i][0];
				}
			} else {
				price = rewardAmounts[i][mode];
			}
			container.setup(i, mode, SaveData.achievements[i][mode][0], price,
					SaveData.achievements[i][mode][1] == 1,
					SaveData.achievements[i][mode][2] == 1);
		}

		pager.setPageCount((short) SaveData.achievements.length, new boolean[0]);
	}
}
