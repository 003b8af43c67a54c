/*
 * Gives the screen size in pixels and converts dp to px.
 */
package com.zalvarix.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {
	public static int[] getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}

	public static int dipTopx(Context context, float dp) {
		// Adding 0.5 before truncating rounds the result, so 10 dp at density 2.75 is 27.5, which
		// gives 28.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
