package com.velbeno.Basketball.game;

import com.hlgames.lib.sprite.AnimatedContent;
import com.hlgames.lib.ui.PageListener;

/**
 * Pager callback that writes the new page number into value slot 4 of the level-select page label,
 * keeping the label in step.
 */
final class PageChangeListener implements PageListener {
    final LevelSelectScene owner;

    PageChangeListener(LevelSelectScene owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageChanged(int page) {
        ((AnimatedContent) owner.pageLabel.content).setValues((byte) 4, new short[]{(short) page});
    }
}
