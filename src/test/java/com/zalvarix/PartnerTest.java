/*
 * Robolectric tests of the partner tab, the PartnerActivity fragment placed in the EShopFragment
 * frame of the home screen. They cover its level icon, totals and banner, the three sub tabs with
 * their drop-down lists, the buttons that open other screens, and the identity and card checks
 * made before some actions. The helpers share the home field: partner() and the tests set it and
 * shown() looks fragments up in it, so it must be set before shown() is used.
 */
package com.zalvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalvarix.activity.AuthenticationDetailedActivity;
import com.zalvarix.activity.AuthenticationShopBindAccountActivity;
import com.zalvarix.activity.HomePageFragmentActivity;
import com.zalvarix.activity.PartnerActivity;
import com.zalvarix.activity.PartnerCustomerFragment;
import com.zalvarix.activity.PartnerIndentFragment;
import com.zalvarix.activity.PartnerListFragment;
import com.zalvarix.activity.Qr_code;
import com.zalvarix.activity.WithdrawDepositPageActivity;
import com.zalvarix.common.HttpSender;
import com.zalvarix.common.utils.AndroidSessionUtils;
import com.zalvarix.common.utils.JacsonUtils;
import com.zalvarix.model.message.CustomerInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PartnerTest extends Flow {
	HomePageFragmentActivity home;

	/**
	 * Opens home for the account, selects the third tab and returns the root view of the partner
	 * fragment that tab() gives back.
	 */
	View partner(String user) {
		home = home(user);
		PartnerActivity f = tab(home, R.id.home_main_page_tab_three, R.id.EShopFragment);
		return f.getView();
	}

	/**
	 * Resource id the ImageView's drawable was created from, so icons are compared by resource.
	 */
	static int icon(View v, int id) {
		return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void partnerShowsLevelBalanceAndTotals() {
		View v = partner("zhangsan");
		assertEquals(R.drawable.jibietwo, icon(v, R.id.level_iv));
		assertEquals("￥156.8", text(v.findViewById(R.id.total)));
		assertEquals(View.GONE, v.findViewById(R.id.withdraw_money).getVisibility());
		// These two fields show amounts with two decimals, while the total above keeps one.
		assertEquals("15.70", text(v.findViewById(R.id.text_one)));
		assertEquals("156.80", text(v.findViewById(R.id.text_five)));
		// the 750x300 banner fills the screen's width at its own proportions
		int width = home.getWindowManager().getDefaultDisplay().getWidth();
		assertEquals(width * 300 / 750, v.findViewById(R.id.gif_view).getLayoutParams().height);
		assertEquals(R.drawable.gif_img, icon(v, R.id.gif_view));
		assertRounded((ImageView) v.findViewById(R.id.home_main_page_fragment_login_head_img));
	}

	@Test
	public void noAnswerSaysNoData() {
		home = home("zhangsan");
		String base = HttpSender.BASE_URL;
		// Nothing listens on port 1, so the query fails; the swap covers just the tab() call, so
		// it is the request made while the tab opens that fails.
		HttpSender.BASE_URL = "http://localhost:1/";
		try {
			tab(home, R.id.home_main_page_tab_three, R.id.EShopFragment);
		} finally {
			HttpSender.BASE_URL = base;
		}
		assertEquals("暂无数据~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void levelIconFollowsCustomerLevel() {
		home = home("zhangsan");
		// Parallel to icons: C to BBB pick the six level icons in order, while an empty level, "A"
		// and a missing field (null, sent as "{}") all fall back to jibieone.
		String[] levels = { "C", "CC", "CCC", "B", "BB", "BBB", "", "A", null };
		int[] icons = { R.drawable.jibieone, R.drawable.jibietwo, R.drawable.jibiethree, R.drawable.jibiefour,
				R.drawable.jibiefive, R.drawable.jibiesix, R.drawable.jibieone, R.drawable.jibieone,
				R.drawable.jibieone };
		for (int i = 0; i < levels.length; i++) {
			String json = levels[i] == null ? "{}" : "{\"customerLevel\":\"" + levels[i] + "\"}";
			AndroidSessionUtils.put("customerInfo", JacsonUtils.json2T(json, CustomerInfo.class));
			// A new fragment per case, committed with commitNow so its view is built at once from
			// the customerInfo just put in the session; the level is the failure message, so a
			// failing case names itself.
			PartnerActivity f = new PartnerActivity();
			home.getSupportFragmentManager().beginTransaction().add(R.id.EShopFragment, f).commitNow();
			assertEquals(levels[i], icons[i], icon(f.getView(), R.id.level_iv));
		}
	}

	/**
	 * A hidden fragment and an empty frame both give null.
	 */
	Fragment shown(int frame) {
		Fragment f = home.getSupportFragmentManager().findFragmentById(frame);
		return f != null && f.isVisible() ? f : null;
	}

	/**
	 * Clicks a sub tab, takes the list shown in the latest popup window and clicks the given row
	 * through the adapter's own view, with row as both position and id, then lets the result
	 * settle.
	 */
	void choose(View v, int tab, int row) {
		click(v, tab);
		ListView rows = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
		settle();
	}

	/**
	 * Selected tab: orange 0xFFFC6746 and a bottom drawable (index 3 of left, top, right, bottom);
	 * the others: grey 0xFF7C7C7C and none.
	 */
	static void assertUnderlined(View v, int tab) {
		for (int id : new int[] { R.id.btnTab001, R.id.btnTab002, R.id.btnTab003 }) {
			Button b = v.findViewById(id);
			assertEquals(id == tab ? 0xFFFC6746 : 0xFF7C7C7C, b.getCurrentTextColor());
			assertEquals(id == tab, b.getCompoundDrawables()[3] != null);
		}
	}

	@Test
	public void subTabsSwitchWithTheirDropDowns() {
		View v = partner("zhangsan");
		assertTrue(shown(R.id.customer_frame_layout) instanceof PartnerCustomerFragment);
		assertUnderlined(v, R.id.btnTab001);
		click(v, R.id.btnTab002);
		assertTrue(shown(R.id.list_frame_layout) instanceof PartnerListFragment);
		assertNull(shown(R.id.customer_frame_layout));
		assertUnderlined(v, R.id.btnTab002);

		// Parallel arrays: the row chosen in the third sub tab's list sets the label in its title
		// and the refreshType of the order fragment; row 1 comes twice to show a type can be
		// picked again after others.
		String[] types = { "WITHDRAW_COMM", "POS_COMM", "RECEIPT_COMM", "WITHDRAW_COMM" };
		int[] rows = { 1, 2, 0, 1 };
		String[] labels = { "提现类", "购机类", "收款类", "提现类" };
		for (int i = 0; i < rows.length; i++) {
			choose(v, R.id.btnTab003, rows[i]);
			assertEquals("佣金订单(" + labels[i] + ")", text(v.findViewById(R.id.btnTab003)));
			assertEquals(types[i], ((PartnerIndentFragment) shown(R.id.indent_frame_layout)).refreshType);
			assertNull(shown(R.id.list_frame_layout));
			assertUnderlined(v, R.id.btnTab003);
		}
		// Row 1 of the first sub tab's list relabels it and brings the customer frame back while
		// hiding the order frame.
		choose(v, R.id.btnTab001, 1);
		assertEquals("我的商户(间接推广)", text(v.findViewById(R.id.btnTab001)));
		assertNotNull(shown(R.id.customer_frame_layout));
		assertNull(shown(R.id.indent_frame_layout));
		assertUnderlined(v, R.id.btnTab001);
	}

	@Test
	public void partnerActionsOpenTheirPages() {
		View v = partner("zhangsan");
		click(v, R.id.withdraw_money);
		Intent withdraw = next();
		assertEquals(WithdrawDepositPageActivity.class.getName(), withdraw.getComponent().getClassName());
		// The withdraw screen gets its type through the "withdrawtype" extra, here "佣金".
		assertEquals("佣金", withdraw.getStringExtra("withdrawtype"));
		click(v, R.id.icon_home_main_page_scan);
		assertEquals(Qr_code.class.getName(), next().getComponent().getClassName());
		click(v, R.id.gif_view);
		// The scan icon and the banner both open the QR code screen.
		assertEquals(Qr_code.class.getName(), next().getComponent().getClassName());
		click(v, R.id.home_main_page_fragment_login_head_img);
		assertEquals(View.VISIBLE, home.dl.getChildAt(0).getVisibility());
	}

	@Test
	public void partnerClicksCheckIdentityAndCard() {
		// For this account the second sub tab shows a dialog with the rejection text, and its
		// confirm button opens the identity screen.
		click(partner("lisi"), R.id.btnTab002);
		assertNotNull(find(dialog(), "审核拒绝"));
		find(dialog(), "确定").performClick();
		settle();
		assertEquals(AuthenticationDetailedActivity.class.getName(), next().getComponent().getClassName());

		// For this account withdraw opens the card-binding screen, passing its title as an extra.
		click(partner("sunqi"), R.id.withdraw_money);
		Intent bind = next();
		assertEquals(AuthenticationShopBindAccountActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals("绑定结算卡", bind.getStringExtra("title"));

		// an answer that comes after the screen is left opens nothing
		home = home("wangwu");
		PartnerActivity f = tab(home, R.id.home_main_page_tab_three, R.id.EShopFragment);
		// The click starts the check; the fragment is removed with commitNow before settle() lets
		// the answer in, so the answer reaches a fragment that is gone.
		f.getView().findViewById(R.id.btnTab002).performClick();
		home.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
		settle();
		assertNull(next());
	}
}
