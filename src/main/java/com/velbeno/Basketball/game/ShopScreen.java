/*
 * Shop screen that sells four items for gold. onEnter fills the gold total, the buy buttons and
 * each item's cost and owned count. buyItem checks gold and the per-item limit, charges, saves and
 * flushes, and launches two rising labels. Those labels sit in effects outside the node tree, are
 * painted by draw and are removed by CostTweenRemover and DataTweenRemover when their tweens call
 * back.
 */
package com.velbeno.Basketball.game;

import java.util.Vector;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.hlgames.lib.data.DataStore;
import com.hlgames.lib.sprite.SpriteFactory;
import com.hlgames.lib.scene.Node;
import com.hlgames.lib.tween.MoveTween;
import com.hlgames.lib.nav.FormManager;

public final class ShopScreen extends Node {

	/**
	 * Indexed by item type 0 to 3, like itemLimits, SaveData.purchaseCounts and the layout's costN
	 * and haveN nodes.
	 */
	int itemPrices[] = { 100, 50, 100, 75 };
	int itemLimits[] = { 5, 3, 2, 3 };
	Vector effects;

	public ShopScreen(Node pParent) {
		super(pParent);
		effects = new Vector();
	}

	public final void buyItem(byte type, Node buyButton) {
		// Too little gold opens the popup; at the purchase limit nothing happens. Example: item 1
		// costs 50 with a limit of 3, so 120 coins and 2 bought leave 70 coins and 3 bought, and a
		// further tap is ignored.
		if (SaveData.goldCoins < itemPrices[type]) {
			FormManager.openPopup(null, "notenoughcoin");
		} else if (SaveData.purchaseCounts[type] < itemLimits[type]) {
			Node label = new Node(null);
			Node data = new Node(null);
			Node cost = findChild((new StringBuilder()).append("cost")
					.append(type).toString());
			label.setContent(SpriteFactory.create("jibinumber0", 0));
			label.content.setProperty((byte) 3, new Object[] { (byte) 4, Integer.valueOf(11) });
			// The labels start at the cost node's vertical centre and rise to just above the buy
			// button.
			label.setPosition(cost.x, cost.centerY());
			label.name = "reduceC";
			effects.addElement(label);
			MoveTween.create(label, label.x, buyButton.y - 20F, 0.5F).setCallback(
					new CostTweenRemover(this));
			data.setContent(SpriteFactory.parse((new StringBuilder())
					.append("{i:jibinumber0:0:2}").append(itemPrices[type])
					.toString()));
			data.setPosition(label.x + 50F, label.y + 15F);
			data.name = "dataC";
			effects.addElement(data);
			MoveTween.create(data, data.x, buyButton.y - 5F, 0.5F).setCallback(
					new DataTweenRemover(this));
			// The fields change first, and the setters then store the new values.
			SaveData.goldCoins -= itemPrices[type];
			SaveData.purchaseCounts[type]++;
			SaveData.setGoldCoins(SaveData.goldCoins);
			SaveData.setPurchaseCount(type, SaveData.purchaseCounts[type]);
			DataStore.flush();
			findChild((new StringBuilder()).append("have").append(type)
					.toString()).content.setProperty((byte) 1,
					new Object[] { Byte.valueOf(SaveData.purchaseCounts[type]) });
			findChild("label_gold").content.setProperty((byte) 1,
					new Object[] { Long.valueOf(SaveData.goldCoins) });
		}

	}

	@Override
	public final void draw(SpriteBatch batch, float x, float y) {
		super.draw(batch, x, y);
		for (int i = 0; i < effects.size(); i++) {
			Node temp = (Node) effects.elementAt(i);
			temp.draw(batch, temp.x, temp.y);
		}

	}

	@Override
	protected final void onEnter() {
		super.onEnter();
		findChild("item").content.setProperty((byte) 3, new Object[] { (byte) 4, Integer.valueOf(0) });
		findChild("powerups").content.setProperty((byte) 3, new Object[] { (byte) 4, Integer.valueOf(1) });
		findChild("label_gold").content.setProperty((byte) 1, new Object[] { Long.valueOf(SaveData.goldCoins) });
		findChild("buy0").setContent(SpriteFactory.create("ui3", 31));
		findChild("buy1").setContent(SpriteFactory.create("ui3", 32));
		findChild("buy2").setContent(SpriteFactory.create("ui3", 33));
		findChild("buy3").setContent(SpriteFactory.create("ui3", 34));
		for (byte i = 0; i < itemPrices.length; i++) {
			findChild((new StringBuilder()).append("cost").append(i).toString()).content.setProperty((byte) 1, new Object[] { Integer.valueOf(itemPrices[i]) });
			findChild((new StringBuilder()).append("have").append(i).toString()).content.setProperty((byte) 1, new Object[] { Byte.valueOf(SaveData.purchaseCounts[i]) });
		}

	}
}
