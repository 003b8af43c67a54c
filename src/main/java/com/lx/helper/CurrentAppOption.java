/*
 * Static helpers for views and small app tasks: putting an image or text on a view, scaling sizes
 * from a 750 px design width to the screen, clearing an image loader's memory cache, beeping, and
 * formatting a date offset by days. The only shared state is the tone generator, made on first
 * use. The view helpers cast to TextView or MarginLayoutParams, so callers must pass matching
 * views.
 */
package com.lx.helper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvarix.common.utils.DensityUtils;

public class CurrentAppOption {
	/**
	 * Computed once at class load: the device model, a comma, "Android " and the OS release.
	 */
	public static String handSetInfo = Build.MODEL + ",Android " + Build.VERSION.RELEASE;
	public static int[] resourceidTmp;
	public static ArrayList<Integer> resourceData;
	private static ToneGenerator tone;

	public static void setViewImage(View view, int resId) {
		// An ImageView gets the image as its content, and any other view gets it as its
		// background.
		if (view instanceof ImageView) {
			((ImageView) view).setImageResource(resId);
		} else {
			view.setBackgroundResource(resId);
		}
	}

	public static void setViewImage(View view, Drawable drawable) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(drawable);
		} else {
			view.setBackground(drawable);
		}
	}

	public static void setViewString(View view, String text) {
		((TextView) view).setText(text);
	}

	// unit is a TypedValue unit (0 = px)
	public static void fixTextSize(View view, int size, int unit, int color) {
		TextView textView = (TextView) view;
		if (size != 0) {
			textView.setTextSize(unit, size);
		}
		textView.setTextColor(color);
	}

	// sizes are given on a 750 px wide design, padding and margins as left, top, right, bottom
	public static void fixViewSizeDesign(View view, int width, int height, int[] padding, int[] margins) {
		// The scale is screen width over 750, so at 1080 px wide it is 1.44 and a design width of
		// 100 becomes 144 px.
		float scale = DensityUtils.getScreenSize(view.getContext())[0] / 750f;
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Zero keeps the current value. The casts truncate, so 7 scales to 10.08 and ends as 10.
		if (width != 0) {
			params.width = (int) (width * scale);
		}
		if (height != 0) {
			params.height = (int) (height * scale);
		}
		if (padding != null) {
			view.setPadding((int) (padding[0] * scale), (int) (padding[1] * scale),
					(int) (padding[2] * scale), (int) (padding[3] * scale));
		}
		if (margins != null) {
			((ViewGroup.MarginLayoutParams) params).setMargins((int) (margins[0] * scale),
					(int) (margins[1] * scale), (int) (margins[2] * scale), (int) (margins[3] * scale));
		}
		view.setLayoutParams(params);
	}

	public static void clearImageLoader(ImageLoader imageLoader) {
		imageLoader.clearMemoryCache();
	}

	public static void appDing() {
		try {
			if (tone == null) {
				tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
			}
			tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	public static String getCurrentDate(int days) {
		Calendar calendar = Calendar.getInstance();
		// Negative days go back, and month and year roll over, so one day after a month's last day
		// gives the next month's first.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(calendar.getTime());
	}
}
