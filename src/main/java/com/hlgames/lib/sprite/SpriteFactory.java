package com.hlgames.lib.sprite;

import com.hlgames.lib.graphics.Graphic;
import com.hlgames.lib.res.ResourceCache;
import com.hlgames.lib.ui.Label;

public class SpriteFactory {
	/** Animation anim of an atlas (assets/atlas/<image>.txt and <image>_<anim>.png). */
	public static Graphic create(String image, int anim) {
		return new AnimatedContent(ResourceCache.animation(image, anim));
	}

	/**
	 * Text markup: "{i:atlas:anim:gap}digits" is the digits drawn with that animation's frames
	 * (character c = frame c - '0', gap px between glyphs); any other markup is plain text.
	 */
	public static Graphic parse(String markup) {
		if (!markup.startsWith("{i:")) {
			return new Label(markup, null, 0);
		}
		int end = markup.indexOf('}');
		String[] f = markup.substring(3, end).split(":");
		return new Label(markup.substring(end + 1), ResourceCache.animation(f[0], Integer.parseInt(f[1])), Integer.parseInt(f[2]));
	}
}
