/*
 * Loads a drawable resource styled by the context's current theme.
 */
package com.zalvarix.common;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceReader {
	public static Drawable readDrawable(Context context, int resId) {
		return context.getDrawable(resId);
	}
}
