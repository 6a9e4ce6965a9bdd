package com.velbeno.Basketball.flow;

import aurelienribon.tweenengine.a_2;
import aurelienribon.tweenengine.k;

import com.hlgames.lib.Links;
import com.hlgames.lib.ui.Form;
import com.hlgames.lib.util.AppInfo;
import com.hlgames.lib.util.Launcher;

/**
 * Tween completion callback for the rate button's slide.
 */
final class FormFadeCallback implements k {
	private final Form form;

	final FormController owner;

	FormFadeCallback(FormController owner, Form form) {
		this.owner = owner;
		this.form = form;
	}

	@Override
	public final void a(a_2 tween) {
		// Removes the button, then opens the rating link built from the app id.
		FormController.currentForm.remove(this.form);
		Launcher.open(String.format(Links.rateFormat, new Object[] { AppInfo.appId }));
	}
}
