/*
 * Test that resolves the package's launch intent, builds that activity through full setup and lets
 * the main looper settle. It then prints the activity's class name and, depth first, the text of
 * each visible, non-empty text view.
 */
package com.zalvarix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

// The README's start command: starts the manifest's launcher activity as Android does and prints its screen.
public class AppStart extends Flow {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.zalvarix");
		// The launcher class is loaded by name, and asSubclass throws if it is not an Activity.
		Activity a = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		settle();
		System.out.println("[" + a.getClass().getSimpleName() + "]");
		print(a.getWindow().getDecorView());
	}

	private static void print(View v) {
		// A hidden or gone view skips its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
