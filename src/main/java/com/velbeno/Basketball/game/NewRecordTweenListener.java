package com.velbeno.Basketball.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.hlgames.lib.scene.Node;
import com.hlgames.lib.tween.ScaleTween;

/**
 * Tween callback on the new-record badge: when the 1.5 enlarge tween fires, it starts a second
 * ScaleTween that takes the same node back to 1.0.
 */
final class NewRecordTweenListener implements TweenCallback {
    final ResultScene owner;

    private Node newRecord;

    NewRecordTweenListener(ResultScene owner, Node newRecord) {
        this.owner = owner;
        this.newRecord = newRecord;
    }

    @Override
    public final void onEvent(int type, BaseTween<?> tween) {
        ScaleTween.create(newRecord, 1.0f, 1.0f, 1.0f);
    }
}
