/*
 * Ends the slide-out started by action 34 of FormController. When the tween fires, it removes the
 * button from the current form and opens a link built from LinkFormats.primary and AppInfo.id.
 */
package com.velbeno.Basketball.flow;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.hlgames.lib.LinkFormats;
import com.hlgames.lib.scene.Node;
import com.hlgames.lib.util.AppInfo;
import com.hlgames.lib.util.LinkOpener;

final class FormFadeCallback implements TweenCallback {
	private final Node button;

	final FormController owner;

	FormFadeCallback(FormController owner, Node button) {
		this.owner = owner;
		this.button = button;
	}

	@Override
	public final void onEvent(int type, BaseTween<?> tween) {
		// The event type is ignored, and the button is removed from whichever form is current when
		// the tween fires.
		FormController.currentForm.removeChild(this.button);
		LinkOpener.open(String.format(LinkFormats.primary, new Object[] { AppInfo.id }));
	}
}
