package com.hlgames.lib.res;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.hlgames.lib.Engine;
import com.hlgames.lib.sprite.Animation;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * The decoded animations (assets/atlas/<atlas>_<anim>.png cut into its frames, side by side,
 * all the same width), kept until clear().
 */
public class ResourceCache {
	static final HashMap<String, Animation> animations = new HashMap<>();

	public static Animation animation(String atlas, int anim) {
		String key = atlas + "_" + anim;
		Animation a = animations.get(key);
		if (a == null) {
			String[] f = ResourceLoader.entry(atlas, anim);
			Bitmap strip;
			try (InputStream in = Engine.context.getAssets().open("atlas/" + key + ".png")) {
				strip = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				throw new IllegalStateException("atlas image " + key, e);
			}
			int n = Integer.parseInt(f[1]);
			int w = strip.getWidth() / n;
			Bitmap[] frames = new Bitmap[n];
			for (int i = 0; i < n; i++) {
				frames[i] = Bitmap.createBitmap(strip, i * w, 0, w, strip.getHeight());
			}
			byte mode = f[3].equals("loop") ? Animation.LOOP : f[3].equals("once") ? Animation.ONCE : Animation.STILL;
			a = new Animation(anim, frames, Integer.parseInt(f[2]), mode);
			animations.put(key, a);
		}
		return a;
	}

	/** Drops the decoded animations (nodes still showing one keep it). */
	public static void clear() {
		animations.clear();
	}
}
