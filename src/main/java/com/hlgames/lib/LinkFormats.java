package com.hlgames.lib;

/**
 * Link formats from res/values/engine.xml, read at start: primary = the store page (%s = app
 * id), secondary = the more-games page.
 */
public class LinkFormats {
	public static String primary, secondary;
}
