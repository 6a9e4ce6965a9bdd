/*
 * Level-select bar showing a 1-based level number and a star count; when selected, a click opens
 * the "roleselect" form for its level. onEnter binds the two labels by child name, and copyFrom
 * builds its own copies, so setLevel must run after one of them.
 */
package com.velbeno.Basketball.game;

import com.hlgames.lib.sprite.AnimatedContent;
import com.hlgames.lib.scene.Node;
import com.hlgames.lib.ui.Label;
import com.hlgames.lib.nav.FormManager;

public final class LevelSelectBar extends Node {

    protected Node levelLabel;
    protected Node starLabel;
    public byte level;
    private boolean selected;
    protected byte selectState = 0;

    public LevelSelectBar(Node parent) {
	super(parent);
    }

    public final void setLevel(byte pLevel, byte pStarNum, boolean pSelected) {
	level = pLevel;
	((Label) levelLabel.content).setText(String.valueOf(pLevel + 1));
	levelLabel.setVisible(selected);
	selected = pSelected;
	if (levelLabel != null) {
	    levelLabel.setVisible(pSelected);
	}
	if (pSelected) {
	    selectState = 1;
	} else {
	    selectState = 0;
	}

	((AnimatedContent) content).setValues((byte) 4, new short[] { selectState });
	if (starLabel != null) {
	    // A star count of -1 hides the star label; any other value goes to its animated content.
	    if (pStarNum == -1) {
		starLabel.setVisible(false);
	    } else {
		((AnimatedContent) starLabel.content).setValues((byte) 4, new short[] { pStarNum });
	    }
	}
    }

    public final void copyFrom(LevelSelectBar src) {
	super.copyFrom(src);

	// The copy gets its own label nodes rather than sharing the source's.
	levelLabel = new Node(this);
	levelLabel.copyFrom(src.levelLabel);

	starLabel = new Node(this);
	starLabel.copyFrom(src.starLabel);

	addChild(levelLabel);
	addChild(starLabel);
    }

    @Override
    public final void onEnter() {
	levelLabel = findChild("label_level");
	starLabel = findChild("label_star");
    }

    public final void onClick() {
	System.out.println((new StringBuilder()).append("run onClick in SelectBar:this.on=").append(selected).append(",this.level=").append(level).toString());
	// A click on an unselected bar does nothing.
	if (selected) {
	    GameManager.level = level;
	    FormManager.open(null, "roleselect", false, new Object[0]);
	}
    }

}
