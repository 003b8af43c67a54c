/*
 * Application that exposes itself through a static instance set in onCreate, which also starts the
 * shared image loader with default settings; getInstance is null before that. It holds a key-value
 * map, login fields and a static list of open activities that exit finishes.
 */
package com.lx.helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalvarix.common.utils.AndroidSessionUtils;

public class MyApplication extends Application {
	private static MyApplication instance;
	private static List<Activity> activities = new ArrayList<Activity>();
	private Map<String, Object> values = new HashMap<String, Object>();
	public String customerno, usernametext, username, accountid, url;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public Object get(String key) {
		return values.get(key);
	}

	public void put(String key, Object value) {
		values.put(key, value);
	}

	public void Clear() {
		// Clears the login fields and the session map. The values map, such as the stored
		// location, stays as it is.
		customerno = usernametext = username = accountid = url = null;
		AndroidSessionUtils.clear();
	}

	public void exit() {
		// Loops over a copy, so changes to the list during the loop cannot break it.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}
}
