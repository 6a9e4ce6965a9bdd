/*
 * Listener for the effect node that LevelResult adds when the count-up reaches the score. It hides
 * that node, passes the owner's starCount to the "star" child and returns true.
 */
package com.velbeno.Basketball.game;

final class StarAwardA implements com.hlgames.lib.scene.Action {
    final LevelResult owner;
    private final com.hlgames.lib.scene.Node starAnimation;

    StarAwardA(LevelResult owner, com.hlgames.lib.scene.Node starAnimation) {
        this.owner = owner;
        this.starAnimation = starAnimation;
    }

    @Override
    public final boolean run() {
        this.starAnimation.setVisible(false);
        this.owner.self.findChild("star").content.setProperty((byte) 3, new Object[]{(byte) 4, Byte.valueOf(this.owner.starCount)});
        return true;
    }
}
