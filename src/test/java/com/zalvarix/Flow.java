package com.zalvarix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lx.helper.MyApplication;
import com.zalvarix.activity.HomePageFragmentActivity;
import com.zalvarix.activity.LoginNormalActivity;
import com.zalvarix.activity.fragment.PayFragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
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
	}

	static void settle() {
		for (int i = 0; i < 8; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		}
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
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

	/** Logs in through the login screen and opens the home screen it starts. */
	static HomePageFragmentActivity home(String user) {
		login(user, "123456");
		HomePageFragmentActivity home = Robolectric.buildActivity(HomePageFragmentActivity.class, next()).setup().get();
		settle();
		next();
		return home;
	}
}
