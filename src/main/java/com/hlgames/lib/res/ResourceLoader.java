package com.hlgames.lib.res;

import com.hlgames.lib.Engine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Reads the frame tables of the atlases (assets/atlas/<atlas>.txt, one line per animation:
 * "<anim> <frames> <frameMs> <mode>") and keeps them once read.
 */
public class ResourceLoader {
	static final HashMap<String, HashMap<Integer, String[]>> tables = new HashMap<>();

	/** The table line of one animation of an atlas. */
	public static String[] entry(String atlas, int anim) {
		HashMap<Integer, String[]> t = tables.get(atlas);
		if (t == null) {
			t = new HashMap<>();
			try (BufferedReader r = new BufferedReader(new InputStreamReader(Engine.context.getAssets().open("atlas/" + atlas + ".txt")))) {
				for (String line; (line = r.readLine()) != null;) {
					String[] f = line.trim().split("\\s+");
					if (f.length == 4) {
						t.put(Integer.valueOf(f[0]), f);
					}
				}
			} catch (IOException e) {
				throw new IllegalStateException("atlas " + atlas, e);
			}
			tables.put(atlas, t);
		}
		String[] f = t.get(anim);
		if (f == null) {
			throw new IllegalArgumentException("atlas " + atlas + " has no animation " + anim);
		}
		return f;
	}

	/** Forgets the tables read so far. */
	public static void reset() {
		tables.clear();
	}
}
