package com.hlgames.lib.data;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * Typed values and arrays kept in the app's private file named GameConfig.CONF_DATA_FILE. put*
 * only stages a value; flush() writes them all; the file is read at start.
 */
public class DataStore {
	static HashMap<String, Object> values = new HashMap<>();
	static Context context;
	static String file;

	/** Reads the saved values of that private file (none the first time). */
	@SuppressWarnings("unchecked")
	public static void open(Context c, String name) {
		context = c;
		file = name;
		try (ObjectInputStream in = new ObjectInputStream(c.openFileInput(name))) {
			values = (HashMap<String, Object>) in.readObject();
		} catch (FileNotFoundException e) {
			values = new HashMap<>();
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalStateException("save file " + name, e);
		}
	}

	public static void flush() {
		try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(file, Context.MODE_PRIVATE))) {
			out.writeObject(values);
		} catch (IOException e) {
			throw new IllegalStateException("save file " + file, e);
		}
	}

	public static boolean hasObject(String k) {
		return values.get(k) != null;
	}

	/** The stored array (int[][], short[], byte[], long[][][], int[] ...). */
	public static Object getObject(String k) {
		return values.get(k);
	}

	public static void putObject(String k, Object v) {
		values.put(k, v);
	}

	public static boolean hasBoolean(String k) {
		return values.get(k) instanceof Boolean;
	}

	public static boolean getBoolean(String k) {
		return (Boolean) values.get(k);
	}

	public static void putBoolean(String k, boolean v) {
		values.put(k, v);
	}

	public static boolean hasLong(String k) {
		return values.get(k) instanceof Long;
	}

	public static long getLong(String k) {
		return (Long) values.get(k);
	}

	public static void putLong(String k, long v) {
		values.put(k, v);
	}

	public static boolean hasInt(String k) {
		return values.get(k) instanceof Integer;
	}

	public static int getInt(String k) {
		return (Integer) values.get(k);
	}

	public static void putInt(String k, int v) {
		values.put(k, v);
	}
}
