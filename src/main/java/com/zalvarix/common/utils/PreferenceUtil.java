/*
 * Each getInstance call wraps a private SharedPreferences file by name. setShopnews stores the
 * shopnews string, and apply writes it to disk in the background.
 */
package com.zalvarix.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
	private SharedPreferences preferences;

	private PreferenceUtil(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public static PreferenceUtil getInstance(Context context, String name) {
		return new PreferenceUtil(context.getSharedPreferences(name, Context.MODE_PRIVATE));
	}

	public void setShopnews(String shopnews) {
		preferences.edit().putString("shopnews", shopnews).apply();
	}
}
