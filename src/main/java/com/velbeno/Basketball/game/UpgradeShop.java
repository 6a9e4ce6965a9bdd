package com.velbeno.Basketball.game;

import java.util.Vector;

/**
 * Upgrade shop form. Each upgrade id has a level in SaveData.unlockFlags from 0 to 5, and its
 * price rises by costStep for each level.
 */
public final class UpgradeShop extends com.hlgames.lib.form.Form {
    int baseCost;
    int costStep;
    Vector effects;

    public UpgradeShop(com.hlgames.lib.widget.Widget parent_) {
        super(parent_);
        this.baseCost = 500;
        this.costStep = 250;
        this.effects = new Vector();
    }

    /**
     * Price is baseCost plus level times costStep, so level 2 costs 500 + 2 * 250 = 1000. The coin
     * check comes before the level cap, so a maxed upgrade still shows the message when coins are
     * short.
     */
    public final void buyUpgrade(byte id, com.hlgames.lib.widget.Widget origin) {
        int cost = this.baseCost + (SaveData.unlockFlags[id] * this.costStep);
        if (SaveData.goldCoins < cost) {
            com.hlgames.lib.form.MessageBox.show(null, "notenoughcoin");
        } else if (SaveData.unlockFlags[id] < 5) {
            com.hlgames.lib.widget.Widget costLabel = new com.hlgames.lib.widget.Widget(null);
            com.hlgames.lib.widget.Widget numberLabel = new com.hlgames.lib.widget.Widget(null);
            com.hlgames.lib.widget.Widget costItem = find("cost" + id);
            costLabel.setContent(com.hlgames.lib.widget.Assets.frame("jibinumber0", 0));
            costLabel.props.set((byte) 3, new Object[]{(byte) 4, 11});
            costLabel.setPosition(costItem.x, costItem.anchorY());
            costLabel.name = "reduceC";
            // Floating labels are kept in effects so draw() paints them over the form. Each
            // tween's remover drops and disposes its label when the move ends.
            this.effects.addElement(costLabel);
            com.hlgames.lib.tween.Tweens.moveTo(costLabel, costLabel.x, origin.y - 20.0f, 0.5f).a(new CostFxRemover(this));
            numberLabel.setContent(com.hlgames.lib.widget.Assets.text("{i:jibinumber0:0:2}" + cost));
            // The number label is offset by 50, 15 from the cost label.
            numberLabel.setPosition(50.0f + costLabel.x, 15.0f + costLabel.y);
            numberLabel.name = "dataC";
            this.effects.addElement(numberLabel);
            com.hlgames.lib.tween.Tweens.moveTo(numberLabel, numberLabel.x, origin.y - 5.0f, 0.5f).a(new DataFxRemover(this));
            // The compound assignment lowers goldCoins before setGoldCoins runs, so the setter
            // receives the reduced total.
            SaveData.setGoldCoins(SaveData.goldCoins -= (long) cost);
            // The level is raised before the refresh below, which reads the new level for the
            // button frame and the next price.
            SaveData.unlockFlags[id]++;
            SaveData.setUnlockFlag(id, SaveData.unlockFlags[id]);
            // The purchase is persisted right after the state change and before any label is
            // updated.
            com.hlgames.lib.system.Storage.save();
            find("label_gold").props.set((byte) 1, new Object[]{Long.valueOf(SaveData.goldCoins)});
            find("buy" + id).props.set((byte) 3, new Object[]{(byte) 4, Byte.valueOf(SaveData.unlockFlags[id])});
            // A maxed upgrade (level 5) shows 0 as its next price. After buying level 1, the label
            // shows 750.
            int nextCost = SaveData.unlockFlags[id] != 5 ? this.baseCost + (this.costStep * SaveData.unlockFlags[id]) : 0;
            find("cost" + id).props.set((byte) 1, new Object[]{Integer.valueOf(nextCost)});
        }
    }

    /**
     * Effects are drawn after the form at their own coordinates, so the x and y passed in are
     * ignored.
     */
    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.s batch, float x, float y) {
        super.draw(batch, x, y);
        for (int i = 0; i < this.effects.size(); i++) {
            com.hlgames.lib.widget.Widget effect = (com.hlgames.lib.widget.Widget) this.effects.elementAt(i);
            ((com.hlgames.lib.widget.Widget) this.effects.elementAt(i)).draw(batch, effect.x, effect.y);
        }
    }

    @Override
    protected final void initialize() {
        super.initialize();
        find("item").props.set((byte) 3, new Object[]{(byte) 4, 1});
        find("powerups").props.set((byte) 3, new Object[]{(byte) 4, 0});
        find("label_gold").props.set((byte) 1, new Object[]{Long.valueOf(SaveData.goldCoins)});
        find("buy0").setContent(com.hlgames.lib.widget.Assets.frame("ui3", 35));
        find("buy1").setContent(com.hlgames.lib.widget.Assets.frame("ui3", 36));
        find("buy2").setContent(com.hlgames.lib.widget.Assets.frame("ui3", 37));
        find("buy3").setContent(com.hlgames.lib.widget.Assets.frame("ui3", 38));
        find("buy4").setContent(com.hlgames.lib.widget.Assets.frame("ui3", 39));
        find("buy5").setContent(com.hlgames.lib.widget.Assets.frame("ui3", 40));
        find("buy0").props.set((byte) 3, new Object[]{(byte) 4, Byte.valueOf(SaveData.unlockFlags[0])});
        find("buy1").props.set((byte) 3, new Object[]{(byte) 4, Byte.valueOf(SaveData.unlockFlags[1])});
        find("buy2").props.set((byte) 3, new Object[]{(byte) 4, Byte.valueOf(SaveData.unlockFlags[2])});
        find("buy3").props.set((byte) 3, new Object[]{(byte) 4, Byte.valueOf(SaveData.unlockFlags[3])});
        find("buy4").props.set((byte) 3, new Object[]{(byte) 4, Byte.valueOf(SaveData.unlockFlags[4])});
        find("buy5").props.set((byte) 3, new Object[]{(byte) 4, Byte.valueOf(SaveData.unlockFlags[5])});
        // The index covers every unlockFlags entry, so each one needs a matching "cost" widget.
        // The lines above expect ids 0 to 5.
        byte i = (byte) 0;
        while (i < SaveData.unlockFlags.length) {
            // This uses the same price rule as buyUpgrade, with 0 marking a maxed upgrade.
            int nextCost = SaveData.unlockFlags[i] < 5 ? this.baseCost + (this.costStep * SaveData.unlockFlags[i]) : 0;
            find("cost" + i).props.set((byte) 1, new Object[]{Integer.valueOf(nextCost)});
            i = (byte) (i + 1);
        }
    }
}
