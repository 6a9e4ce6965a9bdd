/*
 * Opens one of two formatted links, each built with AppInfo.id, from its own action handler; each
 * handler acts only while its feature flag (128 or 256) is enabled and does nothing otherwise.
 */
package com.velbeno.Basketball.flow;

import com.hlgames.lib.util.LinkOpener;

public class TipsScreen extends FormController {

	@Override
	public final void onPrimaryAction() {
		if (com.hlgames.lib.Features.isEnabled(128)) {
			LinkOpener.open(java.lang.String.format(com.hlgames.lib.LinkFormats.primary,
					com.hlgames.lib.util.AppInfo.id));
		}
	}

	@Override
	public final void onSecondaryAction() {
		if (com.hlgames.lib.Features.isEnabled(256)) {
			LinkOpener.open(java.lang.String.format(com.hlgames.lib.LinkFormats.secondary,
					com.hlgames.lib.util.AppInfo.id));
		}
	}

}
