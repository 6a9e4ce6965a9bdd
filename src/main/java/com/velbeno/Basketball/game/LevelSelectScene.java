package com.velbeno.Basketball.game;

import com.hlgames.lib.scene.Node;
import com.hlgames.lib.ui.Pager;

/**
 * Scene that lets the player browse and select a level. Displays total stars,
 * gold, and per-level status across multiple paginated pages.
 */
public final class LevelSelectScene extends Node {

	Node pageLabel = null;

	public LevelSelectScene(Node parent) {
		super(parent);
	}

	Pager levelScroller = null;
	float selectBarX = 0, selectBarY = 0;
	long pendingGold = 0;
	int selectedIndex = 0;

	@Override
	protected final void onEnter() {
		super.onEnter();

		// Display current gold
		findChild("label_gold").content
				.setProperty(
						(byte) 1,
						new Object[] { Long.valueOf(SaveData.goldCoins) });

		// Count total stars (each level's stored value + 1)
		int totalStars = 0;
		for (int i = 0; i < SaveData.levelStates.length; i++) {
			// Each stored value counts one more, so a stored 2 adds 3.
			totalStars += SaveData.levelStates[i][0] + 1;
		}
		findChild("label_star_count").content.setProperty((byte) 1,
				new Object[] { Integer.valueOf(totalStars) });

		pageLabel = findChild("label_page");
		findChild("label_page").content
				.setProperty((byte) 3, new Object[] { Byte.valueOf((byte) 4),
						Integer.valueOf(0) });

		LevelSelectBar template = (LevelSelectBar) findChild("selectbar");
		// The bar in the layout is only a template. It is taken out of the scene, and its scene
		// position is kept in selectBarX/Y.
		removeChild(template);
		selectBarX = template.x;
		selectBarY = template.y;

		// Initialize multi-page drawer
		levelScroller = new Pager(this);
		levelScroller.applyLayout(findChild("position"));
		// Shift the template into scroller-local coordinates so the copies line up inside the page
		// view.
		template.x -= levelScroller.x;
		template.y -= levelScroller.y;

		// Unlock level 1 (index 0) by default
		SaveData.markLevelUnlocked((byte) 0);

		// Create 30 level entries across paginated pages
		for (byte i = 0; i < 30; i++) {
			// levelStates must hold at least 30 rows.
			LevelSelectBar levelBar = new LevelSelectBar(levelScroller);
			levelBar.copyFrom(template);
			levelBar.setLevel(i, (byte) SaveData.levelStates[i][0],
					SaveData.levelStates[i][1] == 1);
			levelScroller.addChild(levelBar);
		}

		addChild(levelScroller);
		// Pages are laid out only after all bars are added.
		levelScroller.layoutPages();
		levelScroller.setPageListener(new PageChangeListener(this));
	}
}
