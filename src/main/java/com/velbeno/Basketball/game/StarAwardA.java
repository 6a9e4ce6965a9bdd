package com.velbeno.Basketball.game;

/**
 * Fires on the star animation that follows a finished count-up. It hides the animation, then shows
 * the earned stars on the star widget.
 */
final class StarAwardA implements com.hlgames.lib.widget.Listener {
    final LevelResult owner;
    private final com.hlgames.lib.widget.Widget starAnimation;

    StarAwardA(LevelResult owner, com.hlgames.lib.widget.Widget starAnimation) {
        this.owner = owner;
        this.starAnimation = starAnimation;
    }

    @Override
    public final boolean handle() {
        this.starAnimation.setVisible(false);
        this.owner.self.find("star").props.set((byte) 3, new Object[]{(byte) 4, Byte.valueOf(this.owner.starCount)});
        return true;
    }
}
