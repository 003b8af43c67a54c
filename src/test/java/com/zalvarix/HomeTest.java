/*
 * Robolectric tests of the home screen: the first tab and the shop data it loads, tab switching,
 * the left menu, cache clearing, logging out and the back key. Each test gets its screen from the
 * helpers inherited from Flow. It then checks both the views and the static state the app keeps,
 * such as fields of HomePageFragmentActivity and PayFragment, the MyApplication instance and the
 * AndroidSessionUtils session. Because those statics outlive a single test, a test that waits on
 * one of them resets it first.
 */
package com.zalvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.lx.helper.MyApplication;
import com.zalvarix.activity.About_Us;
import com.zalvarix.activity.CustomerInfoPageActivity;
import com.zalvarix.activity.HomePageFragmentActivity;
import com.zalvarix.activity.LoginMGActivity;
import com.zalvarix.activity.ModifyPasswordActivity;
import com.zalvarix.activity.MoneyBagActivity;
import com.zalvarix.activity.PartnerActivity;
import com.zalvarix.activity.ShopCollege;
import com.zalvarix.activity.fragment.OrderQueryFragment;
import com.zalvarix.activity.fragment.PayFragment;
import com.zalvarix.common.HttpSender;
import com.zalvarix.common.utils.AndroidSessionUtils;
import com.zalvarix.model.message.AccountInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

public class HomeTest extends Flow {

	@Test
	public void homeOpensWithTheShopsData() throws Exception {
		// Cleared so the wait loop below cannot end at once on a bitmap left by an earlier test.
		HomePageFragmentActivity.bitmap = null;
		HomePageFragmentActivity home = home("zhangsan");
		Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.HomePageFragment);
		assertTrue(shown instanceof PayFragment && shown.isVisible());
		assertEquals("1.0", HttpSender.SoftVersionShow);
		assertEquals("张记便利店", text(home.findViewById(R.id.login_user_name_lefttop)));
		assertEquals("Y", PayFragment.bindState);
		// The balance is a float, so it is compared within a small tolerance.
		assertEquals(2380.6f, ((AccountInfo) AndroidSessionUtils.get("accountInfo")).getBalanceWechat(), 0.001);
		assertEquals("A10001", MyApplication.getInstance().accountid);
		// Polls at most 50 times at 100 ms, about five seconds, until the bitmap and the news text
		// have both been set by loading that finishes after the screen is up; the loop ends early
		// once both are present.
		for (int i = 0; i < 50 && (HomePageFragmentActivity.bitmap == null
				|| HomePageFragmentActivity.newsTxt == null); i++) {
			Thread.sleep(100);
		}
		// The loop watches only bitmap and newsTxt, so txt and the saved preference checked below
		// get a further 200 ms.
		Thread.sleep(200);
		assertEquals(32, HomePageFragmentActivity.bitmap.getWidth());
		assertTrue(HomePageFragmentActivity.txt.length() > 0);
		// The news text must also have been stored under "shopnews" in the private "app_table"
		// preferences.
		assertEquals(HomePageFragmentActivity.newsTxt, home.getSharedPreferences("app_table",
				Context.MODE_PRIVATE).getString("shopnews", null));
	}

	@Test
	public void settlementCardDecidesBindState() {
		home("sunqi");
		// This account's data gives "N", where the account in the first test gives "Y".
		assertEquals("N", PayFragment.bindState);
	}

	@Test
	public void tabsSwitchAndHighlight() {
		HomePageFragmentActivity home = home("zhangsan");
		// Each row is one tab: the button to click, the frame for its fragment, the icon view, the
		// drawable that icon shows when selected, and the label view. The last row returns to the
		// first tab, so the loop also checks going back to the start.
		int[][] tabs = { { R.id.home_main_page_tab_two, R.id.ProductChampionFragment, R.id.rbTwo,
				R.drawable.dingdan2, R.id.home_taber_text_bianmin },
				{ R.id.home_main_page_tab_three, R.id.EShopFragment, R.id.rbThree, R.drawable.fenxiang_2,
						R.id.home_taber_text_touzi },
				{ R.id.home_main_page_tab_four, R.id.UserSettingFragment, R.id.rbFour, R.drawable.zhanggui2,
						R.id.home_taber_text_fudianketang },
				{ R.id.home_main_page_tab_one, R.id.HomePageFragment, R.id.rbOne, R.drawable.shoukuan2,
						R.id.home_taber_text_wodedianpu } };
		// Fragment class expected in the frame of the tab with the same index; PartnerActivity and
		// MoneyBagActivity are looked up as fragments here.
		Class<?>[] kinds = { OrderQueryFragment.class, PartnerActivity.class, MoneyBagActivity.class, PayFragment.class };
		for (int t = 0; t < tabs.length; t++) {
			click(home, tabs[t][0]);
			// After each click every tab is checked: only the clicked one has a visible fragment,
			// its selected icon and the orange label 0xFFFC6746, the rest are grey 0xFF7F7F7F. A
			// tab not yet opened has no fragment, hence the null check.
			for (int o = 0; o < tabs.length; o++) {
				Fragment f = home.getSupportFragmentManager().findFragmentById(tabs[o][1]);
				assertEquals(o == t, f != null && f.isVisible());
				int icon = shadowOf(((ImageView) home.findViewById(tabs[o][2])).getDrawable()).getCreatedFromResId();
				assertEquals(o == t, icon == tabs[o][3]);
				assertEquals(o == t ? 0xFFFC6746 : 0xFF7F7F7F,
						((TextView) home.findViewById(tabs[o][4])).getCurrentTextColor());
			}
			assertTrue(kinds[t].isInstance(home.getSupportFragmentManager().findFragmentById(tabs[t][1])));
		}
		// Switching tabs must not have started any other screen.
		assertNull(next());
	}

	@Test
	public void withNobodyLoggedInATabAsksForLogin() {
		// Set up directly instead of through home(); opening the screen this way already starts
		// the login screen.
		HomePageFragmentActivity home = Robolectric.setupActivity(HomePageFragmentActivity.class);
		settle();
		assertEquals(LoginMGActivity.class.getName(), next().getComponent().getClassName());
		click(home, R.id.home_main_page_tab_three);
		assertEquals(LoginMGActivity.class.getName(), next().getComponent().getClassName());
		// The third tab starts login instead of filling its frame.
		assertNull(home.getSupportFragmentManager().findFragmentById(R.id.EShopFragment));
		click(home, R.id.iv_head_icon);
		assertEquals(LoginMGActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void leftMenuOpensItsPages() {
		HomePageFragmentActivity home = home("zhangsan");
		// Parallel arrays: clicking rows[i] must start pages[i]; the head icon and the user name
		// both lead to the customer info page.
		int[] rows = { R.id.tableRow2, R.id.tableRow4, R.id.tableRow7, R.id.iv_head_icon, R.id.login_user_name_lefttop };
		Class<?>[] pages = { ModifyPasswordActivity.class, ShopCollege.class, About_Us.class,
				CustomerInfoPageActivity.class, CustomerInfoPageActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(home, rows[i]);
			assertEquals(pages[i].getName(), next().getComponent().getClassName());
		}
	}

	@Test
	public void clearCacheAsksThenShowsTheNewSize() throws Exception {
		// 3 * 1024 = 3072 bytes go into the cache folder before the home screen opens, so its size
		// label reads "3.0KB".
		FileOutputStream out = new FileOutputStream(new File(MyApplication.getInstance().getCacheDir(), "img"));
		out.write(new byte[3 * 1024]);
		out.close();
		HomePageFragmentActivity home = home("zhangsan");
		TextView size = home.findViewById(R.id.cache_size_tv);
		assertEquals("3.0KB", text(size));
		click(home, R.id.tableRow5);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("3.0KB", text(size));
		click(home, R.id.tableRow5);
		answer(DialogInterface.BUTTON_POSITIVE);
		// Once cleared, the label reads "0K" rather than "0.0KB", and the cache folder is empty.
		assertEquals("0K", text(size));
		assertEquals(0, home.getCacheDir().list().length);
	}

	@Test
	public void logOutClearsTheSession() {
		HomePageFragmentActivity home = home("zhangsan");
		// Set to a non-zero value first, so the check below shows that logging out resets it to 0.
		LoginMGActivity.flag = 3;
		click(home, R.id.main_page_login_menu_exit);
		assertEquals(LoginMGActivity.class.getName(), next().getComponent().getClassName());
		assertEquals(0, LoginMGActivity.flag);
		assertNull(MyApplication.getInstance().customerno);
		assertNull(AndroidSessionUtils.get("operatorLogin"));
	}

	@Test
	public void backDismissesAnAlertThenConfirmsExit() {
		HomePageFragmentActivity home = home("zhangsan");
		// A second screen is opened so the end of the test can show that confirming exit finishes
		// it as well.
		About_Us other = Robolectric.setupActivity(About_Us.class);
		HomePageFragmentActivity.mAlertView = new AlertView("", "x", null, new String[] { "确定" }, null, home,
				AlertView.Style.Alert, null);
		HomePageFragmentActivity.mAlertView.show();
		Dialog alert = ShadowDialog.getLatestDialog();
		// The first back press just dismisses the alert and clears the field; no exit dialog
		// appears, as the latest dialog is still the alert.
		home.onBackPressed();
		assertNull(HomePageFragmentActivity.mAlertView);
		assertFalse(alert.isShowing());
		assertEquals(alert, ShadowDialog.getLatestDialog());
		home.onBackPressed();
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(home.isFinishing());
		home.onBackPressed();
		// Confirming finishes both open screens and clears the customer number and the login kept
		// in the session.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(home.isFinishing());
		assertTrue(other.isFinishing());
		assertNull(MyApplication.getInstance().customerno);
		assertNull(AndroidSessionUtils.get("operatorLogin"));
	}
}
