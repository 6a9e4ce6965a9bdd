package com.velbeno.Basketball.game;

import aurelienribon.tweenengine.a_2;
import aurelienribon.tweenengine.k;
import com.hlgames.lib.sprite.Sprite;
import com.hlgames.lib.tween.TweenHelper;

final class NewRecordTweenListener implements k {
    final ResultScene owner;

    private Sprite newRecord;

    NewRecordTweenListener(ResultScene owner, Sprite newRecord) {
        this.owner = owner;
        this.newRecord = newRecord;
    }

    @Override
    public final void a(a_2 tween) {
        TweenHelper.scaleTo(newRecord, 1.0f, 1.0f, 1.0f);
    }
}
