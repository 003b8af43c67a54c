/*
 * Robolectric tests of logging in: the launcher's first screen, a good login that fills the
 * session and remembers the name, and failed logins with their messages. They also cover how the
 * request is sent, location updates while the login screen is open, and its back and
 * forgotten-password buttons. Most cases go through the inherited login() helper, then read
 * MyApplication, AndroidSessionUtils, the latest toast and the next started intent.
 */
package com.zalvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.lx.helper.MyApplication;
import com.sun.net.httpserver.HttpServer;
import com.zalvarix.activity.HomePageFragmentActivity;
import com.zalvarix.activity.LoginMGActivity;
import com.zalvarix.activity.LoginNormalActivity;
import com.zalvarix.activity.VerificationActivity;
import com.zalvarix.common.HttpSender;
import com.zalvarix.common.utils.AndroidSessionUtils;
import com.zalvarix.model.message.OperatorLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class LoginTest extends Flow {

	@Test
	public void launcherOpensLoginScreen() {
		// The launcher intent of the app's package must point at LoginMGActivity, whose login
		// button leads to the normal login screen.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.zalvarix");
		assertEquals(LoginMGActivity.class.getName(), launch.getComponent().getClassName());
		LoginMGActivity a = Robolectric.buildActivity(LoginMGActivity.class, launch).setup().get();
		click(a, R.id.login_mg_login);
		assertEquals(LoginNormalActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void goodCredentialsOpenHomeWithSession() {
		LoginNormalActivity a = login("zhangsan", "123456");
		assertEquals(HomePageFragmentActivity.class.getName(), next().getComponent().getClassName());
		// On success the home screen is started and the login screen is finishing.
		assertTrue(a.isFinishing());
		MyApplication app = MyApplication.getInstance();
		assertEquals("C10001", app.customerno);
		assertEquals("张记便利店", app.usernametext);
		assertEquals("zhangsan", app.username);
		assertEquals("http://www1.shop.example/mpos/showImg.action?fileName=headimg/wx10001.png", app.url);
		assertEquals("Y", ((OperatorLogin) AndroidSessionUtils.get("operatorLogin")).getIsOpenAuth());
		// the name is remembered and offered on the next start
		assertEquals("zhangsan", a.getSharedPreferences("test", Context.MODE_PRIVATE).getString("uname", null));
		// A fresh login screen must fill its name field from that saved value.
		LoginNormalActivity again = Robolectric.setupActivity(LoginNormalActivity.class);
		assertEquals("zhangsan", ((EditText) again.findViewById(R.id.login_name)).getText().toString());
	}

	@Test
	public void failedLoginsStayWithAMessage() throws Exception {
		// An empty password gives the prompt for both fields; a wrong password and an unknown name
		// give the same error text, so the message does not tell which was wrong.
		login("zhangsan", "");
		assertEquals("请输入用户名和密码~", ShadowToast.getTextOfLatestToast());
		login("zhangsan", "654321");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		login("nobody", "123456");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// a server that fails every call records how the login was sent: the password stays out of the address
		List<String> sent = new ArrayList<>();
		// Port 0 lets the system pick a free port, read back below through getAddress().
		HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		down.createContext("/", ex -> {
			sent.add(ex.getRequestMethod() + " " + ex.getRequestURI());
			// Status 500 with length -1 answers with no body at all.
			ex.sendResponseHeaders(500, -1);
			ex.close();
		});
		down.start();
		String base = HttpSender.BASE_URL;
		// BASE_URL is static, so it is swapped for this server and restored in finally; without
		// the restore later tests would keep sending here.
		HttpSender.BASE_URL = "http://127.0.0.1:" + down.getAddress().getPort() + "/";
		try {
			login("zhangsan", "123456");
		} finally {
			HttpSender.BASE_URL = base;
			down.stop(0);
		}
		// Exactly one POST to operatorLogin.action with no query string; the recorded URI includes
		// any query, so a password put in the address would show up here.
		assertEquals("[POST /operatorLogin.action]", sent.toString());
		// A failed call gives the network message, starts no screen and leaves no customer number.
		assertEquals("请检查网络连接~然后重新登录", ShadowToast.getTextOfLatestToast());
		assertNull(next());
		assertNull(MyApplication.getInstance().customerno);
	}

	@Test
	public void locationIsKeptWhileTheScreenIsOpen() {
		// The permission is granted before the screen is built, so it can register for location
		// updates.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		LoginNormalActivity a = Robolectric.setupActivity(LoginNormalActivity.class);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.5);
		here.setLongitude(120.25);
		shadowOf(lm).simulateLocation(here);
		settle();
		// The fix is stored as "latitude,longitude".
		assertEquals("31.5,120.25", MyApplication.getInstance().get("location"));
		a.onBackPressed();
		here.setLatitude(1);
		shadowOf(lm).simulateLocation(here);
		settle();
		// After back, the latitude 1 fix is not stored: leaving the screen stopped the updates.
		assertEquals("31.5,120.25", MyApplication.getInstance().get("location"));
		// a screen destroyed without back or login stops listening too
		Robolectric.buildActivity(LoginNormalActivity.class).setup().destroy();
		here.setLatitude(2);
		shadowOf(lm).simulateLocation(here);
		settle();
		// The second screen picks up the latitude 1 fix, written as "1.0", while the latitude 2
		// fix sent after destroy is ignored.
		assertEquals("1.0,120.25", MyApplication.getInstance().get("location"));
	}

	@Test
	public void backAndForgetPasswordLeaveTheLoginScreen() {
		LoginNormalActivity a = Robolectric.setupActivity(LoginNormalActivity.class);
		click(a, R.id.mer_detial_back);
		// Both buttons start the next screen and finish the login screen.
		assertEquals(LoginMGActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(a.isFinishing());
		a = Robolectric.setupActivity(LoginNormalActivity.class);
		click(a, R.id.forget_password);
		assertEquals(VerificationActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
