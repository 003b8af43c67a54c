package com.zalvarix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx.helper.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable;
import com.zalvarix.activity.HomePageFragmentActivity;
import com.zalvarix.activity.LoginNormalActivity;
import com.zalvarix.activity.fragment.PayFragment;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

// Runs the app's screens as a user does, against the stub backend that surefire starts.
@RunWith(RobolectricTestRunner.class)
public abstract class Flow {

	@Before
	public void fresh() {
		// Background tasks run to their end when started; their results still wait for the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MyApplication.getInstance().Clear();
		PayFragment.bindState = "N";
		HomePageFragmentActivity.mAlertView = null;
		ImageLoader.getInstance().clearMemoryCache();
	}

	static void settle() {
		for (int i = 0; i < 8; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		}
	}

	static void click(Activity a, int id) {
		click(a.getWindow().getDecorView(), id);
	}

	static void click(View root, int id) {
		root.findViewById(id).performClick();
		settle();
	}

	/** Presses a button of the newest confirm dialog. */
	static void answer(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		settle();
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static LoginNormalActivity login(String user, String password) {
		LoginNormalActivity a = Robolectric.setupActivity(LoginNormalActivity.class);
		((EditText) a.findViewById(R.id.login_name)).setText(user);
		((EditText) a.findViewById(R.id.login_passwd)).setText(password);
		click(a, R.id.tableRow8);
		return a;
	}

	/** Opens a home tab and returns the fragment it shows. */
	@SuppressWarnings("unchecked")
	static <T extends Fragment> T tab(HomePageFragmentActivity home, int tab, int frame) {
		click(home, tab);
		return (T) home.getSupportFragmentManager().findFragmentById(frame);
	}

	/** The view showing exactly this text, among root and its children, or null. */
	static View find(View root, String text) {
		if (root instanceof TextView && text.equals(text(root))) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), text);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/** What the newest dialog shows. */
	static View dialog() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** Waits for the image loader to show a fetched image, which it rounds; the placeholder is not. */
	static void assertRounded(ImageView head) {
		for (int i = 0; i < 30 && !(head.getDrawable() instanceof RoundedDrawable); i++) {
			SystemClock.sleep(100);
			settle();
		}
		assertTrue(head.getDrawable() instanceof RoundedDrawable);
	}

	static void touch(View v, float x, float y0, float y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
		for (int i = 1; i <= 5; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 5, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y1, 0));
		settle();
	}

	/** Logs in through the login screen and opens the home screen it starts. */
	static HomePageFragmentActivity home(String user) {
		login(user, "123456");
		HomePageFragmentActivity home = Robolectric.buildActivity(HomePageFragmentActivity.class, next()).setup().get();
		settle();
		next();
		return home;
	}
}
