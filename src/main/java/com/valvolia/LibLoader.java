package com.valvolia;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Calls into a separately delivered payload by method name. This build ships no payload and
 * decodes none, so loadPayload loads nothing and invokeMethod answers null for every name; each
 * caller then takes its own fallback.
 */
public class LibLoader {

	/**
	 * The loaded payload object, or null while none is loaded.
	 */
	private static volatile Object payload = null;

	/**
	 * Loads nothing: no payload is shipped with this build and none is decoded here.
	 */
	public static void loadPayload(Context context) {
		if (payload == null) {
			Log.i("LibLoader", "no payload loaded");
		}
	}

	/**
	 * Invokes the payload's method name(types) with args. Returns null when no payload is loaded,
	 * when the method is missing or when it throws. Safe from any thread.
	 */
	public static Object invokeMethod(Context context, String name, Class[] types, Object[] args) {
		Object target = payload;
		if (target == null) {
			return null;
		}
		try {
			Method method = target.getClass().getMethod(name, types);
			return method.invoke(target, args);
		} catch (Exception e) {
			Log.e("LibLoader", name + ": " + e);
			return null;
		}
	}
}
