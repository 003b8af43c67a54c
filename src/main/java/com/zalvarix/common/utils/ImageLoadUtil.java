/*
 * Shows a URL's image in an ImageView through the shared loader that MyApplication initialises.
 */
package com.zalvarix.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoadUtil {
	public static void displayImage(String url, ImageView imageView, Context context, DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
