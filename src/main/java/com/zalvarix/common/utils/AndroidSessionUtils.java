/*
 * Process-wide key-value session in a static map, emptied by clear, which MyApplication.Clear
 * calls.
 */
package com.zalvarix.common.utils;

import java.util.HashMap;
import java.util.Map;

public class AndroidSessionUtils {
	private static Map<String, Object> session = new HashMap<String, Object>();

	public static void put(String key, Object value) {
		session.put(key, value);
	}

	public static Object get(String key) {
		return session.get(key);
	}

	public static void clear() {
		session.clear();
	}
}
