package com.hlgames.lib.util;

import android.content.Intent;
import android.net.Uri;

import com.hlgames.lib.Engine;

public class LinkOpener {
	/** Opens the link in the browser or store app. */
	public static void open(String url) {
		Engine.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
