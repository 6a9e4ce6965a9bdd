/*
 * Runs the power-up shop. Each item has a level in SaveData.unlockFlags that stops at 5 and a
 * price of baseCost plus costStep per level. onEnter sets the six buy nodes from their levels and
 * fills each cost label and the gold label. buyUpgrade checks the coins, spends them, raises the
 * level, saves and refreshes the labels. It also adds two floating nodes to effects and tweens
 * them toward the origin node; CostFxRemover and DataFxRemover take them out and dispose them when
 * their callbacks fire, and draw paints whatever is still in effects.
 */
package com.velbeno.Basketball.game;

import java.util.Vector;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public final class UpgradeShop extends com.hlgames.lib.scene.Node {
    int baseCost;
    int costStep;
    /**
     * Holds the floating nodes still in motion; each one is removed by its tween callback.
     */
    Vector effects;

    public UpgradeShop(com.hlgames.lib.scene.Node parent) {
        super(parent);
        this.baseCost = 500;
        this.costStep = 250;
        this.effects = new Vector();
    }

    public final void buyUpgrade(byte id, com.hlgames.lib.scene.Node origin) {
        // For example, level 2 gives 500 + 2 * 250 = 1000. The coin check comes first, so too few
        // coins open the "notenoughcoin" popup even for a maxed item, while a maxed item with
        // enough coins does nothing.
        int cost = this.baseCost + (SaveData.unlockFlags[id] * this.costStep);
        if (SaveData.goldCoins < cost) {
            com.hlgames.lib.nav.FormManager.openPopup(null, "notenoughcoin");
        } else if (SaveData.unlockFlags[id] < 5) {
            com.hlgames.lib.scene.Node costLabel = new com.hlgames.lib.scene.Node(null);
            com.hlgames.lib.scene.Node numberLabel = new com.hlgames.lib.scene.Node(null);
            // The effect starts from this item's "cost" + id label.
            com.hlgames.lib.scene.Node costItem = findChild("cost" + id);
            costLabel.setContent(com.hlgames.lib.sprite.SpriteFactory.create("jibinumber0", 0));
            costLabel.content.setProperty((byte) 3, new Object[]{(byte) 4, 11});
            costLabel.setPosition(costItem.x, costItem.centerY());
            costLabel.name = "reduceC";
            this.effects.addElement(costLabel);
            // The two nodes move to origin.y minus 20 and minus 5 respectively, over a duration of
            // 0.5.
            com.hlgames.lib.tween.MoveTween.create(costLabel, costLabel.x, origin.y - 20.0f, 0.5f).setCallback(new CostFxRemover(this));
            numberLabel.setContent(com.hlgames.lib.sprite.SpriteFactory.parse("{i:jibinumber0:0:2}" + cost));
            numberLabel.setPosition(50.0f + costLabel.x, 15.0f + costLabel.y);
            numberLabel.name = "dataC";
            this.effects.addElement(numberLabel);
            com.hlgames.lib.tween.MoveTween.create(numberLabel, numberLabel.x, origin.y - 5.0f, 0.5f).setCallback(new DataFxRemover(this));
            // The compound assignment lowers goldCoins before setGoldCoins receives the new value.
            SaveData.setGoldCoins(SaveData.goldCoins -= cost);
            // The level is raised in memory before it is stored and before the labels below read
            // it.
            SaveData.unlockFlags[id]++;
            SaveData.setUnlockFlag(id, SaveData.unlockFlags[id]);
            com.hlgames.lib.data.DataStore.flush();
            findChild("label_gold").content.setProperty((byte) 1, new Object[]{Long.valueOf(SaveData.goldCoins)});
            findChild("buy" + id).content.setProperty((byte) 3, new Object[]{(byte) 4, Byte.valueOf(SaveData.unlockFlags[id])});
            // Once the level reaches 5, the cost label shows 0.
            int nextCost = SaveData.unlockFlags[id] != 5 ? this.baseCost + (this.costStep * SaveData.unlockFlags[id]) : 0;
            findChild("cost" + id).content.setProperty((byte) 1, new Object[]{Integer.valueOf(nextCost)});
        }
    }

    @Override
    public final void draw(SpriteBatch batch, float x, float y) {
        super.draw(batch, x, y);
        // Effects are drawn after the children so they appear on top of them.
        for (int i = 0; i < this.effects.size(); i++) {
            com.hlgames.lib.scene.Node effect = (com.hlgames.lib.scene.Node) this.effects.elementAt(i);
            effect.draw(batch, effect.x, effect.y);
        }
    }

    @Override
    protected final void onEnter() {
        super.onEnter();
        findChild("item").content.setProperty((byte) 3, new Object[]{(byte) 4, 1});
        findChild("powerups").content.setProperty((byte) 3, new Object[]{(byte) 4, 0});
        findChild("label_gold").content.setProperty((byte) 1, new Object[]{Long.valueOf(SaveData.goldCoins)});
        findChild("buy0").setContent(com.hlgames.lib.sprite.SpriteFactory.create("ui3", 35));
        findChild("buy1").setContent(com.hlgames.lib.sprite.SpriteFactory.create("ui3", 36));
        findChild("buy2").setContent(com.hlgames.lib.sprite.SpriteFactory.create("ui3", 37));
        findChild("buy3").setContent(com.hlgames.lib.sprite.SpriteFactory.create("ui3", 38));
        findChild("buy4").setContent(com.hlgames.lib.sprite.SpriteFactory.create("ui3", 39));
        findChild("buy5").setContent(com.hlgames.lib.sprite.SpriteFactory.create("ui3", 40));
        findChild("buy0").content.setProperty((byte) 3, new Object[]{(byte) 4, Byte.valueOf(SaveData.unlockFlags[0])});
        findChild("buy1").content.setProperty((byte) 3, new Object[]{(byte) 4, Byte.valueOf(SaveData.unlockFlags[1])});
        findChild("buy2").content.setProperty((byte) 3, new Object[]{(byte) 4, Byte.valueOf(SaveData.unlockFlags[2])});
        findChild("buy3").content.setProperty((byte) 3, new Object[]{(byte) 4, Byte.valueOf(SaveData.unlockFlags[3])});
        findChild("buy4").content.setProperty((byte) 3, new Object[]{(byte) 4, Byte.valueOf(SaveData.unlockFlags[4])});
        findChild("buy5").content.setProperty((byte) 3, new Object[]{(byte) 4, Byte.valueOf(SaveData.unlockFlags[5])});
        byte i = 0;
        while (i < SaveData.unlockFlags.length) {
            // Any level of 5 or more shows a cost of 0; otherwise the cost follows the same
            // formula as buyUpgrade.
            int nextCost = SaveData.unlockFlags[i] < 5 ? this.baseCost + (this.costStep * SaveData.unlockFlags[i]) : 0;
            findChild("cost" + i).content.setProperty((byte) 1, new Object[]{Integer.valueOf(nextCost)});
            i++;
        }
    }
}
