/*
 * Measures and empties the app's internal and external cache directories, summing file sizes
 * recursively.
 */
package com.zalvarix.common.utils;

import java.io.File;
import java.util.Locale;

import android.content.Context;

public class DataCleanManager {
	private static final String[] UNITS = { "KB", "MB", "GB" };

	public static String getTotalCacheSize(Context context) {
		long size = 0;
		for (File dir : new File[] { context.getCacheDir(), context.getExternalCacheDir() }) {
			if (dir != null) {
				size += sizeOf(dir);
			}
		}
		// Under 1 KB shows as 0K. For example, 3,145,728 bytes is 3072 KB, which is divided once
		// to give 3.0MB.
		if (size < 1024) {
			return "0K";
		}
		double value = size / 1024.0;
		int unit = 0;
		// GB is the last unit, so larger sizes stay in GB.
		while (value >= 1024 && unit < UNITS.length - 1) {
			value /= 1024;
			unit++;
		}
		return String.format(Locale.US, "%.1f%s", value, UNITS[unit]);
	}

	public static void clearAllCache(Context context) {
		for (File dir : new File[] { context.getCacheDir(), context.getExternalCacheDir() }) {
			if (dir != null) {
				deleteContents(dir);
			}
		}
	}

	private static long sizeOf(File file) {
		File[] children = file.listFiles();
		if (children == null) {
			// A file, or a directory that cannot be listed, counts its own length.
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += sizeOf(child);
		}
		return size;
	}

	private static void deleteContents(File dir) {
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			deleteContents(child);
			// Children are emptied first because only empty directories can be deleted. The cache
			// directories themselves remain.
			child.delete();
		}
	}
}
