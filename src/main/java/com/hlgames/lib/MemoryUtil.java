/*
 * Asks the Java runtime for a garbage collection when called.
 */
package com.hlgames.lib;

public class MemoryUtil {
	public static void collect() {
		System.gc();
	}
}
