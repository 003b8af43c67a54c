/*
 * Robolectric tests of the wallet tab, the MoneyBagActivity fragment in the UserSettingFragment
 * frame. They cover the pie chart and balance, the day's history list, reloading it by pulling the
 * list or tapping the chart, the buttons that open other screens, and the identity and card checks
 * before them. wallet() opens the tab for an account, and list() and history() dig the
 * pull-to-refresh list and its adapter out of the returned view.
 */
package com.zalvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.github.mikephil.charting.charts.PieChart;
import com.lx.helper.MyApplication;
import com.zalvarix.activity.AuthenticationDetailedActivity;
import com.zalvarix.activity.AuthenticationShopBindAccountActivity;
import com.zalvarix.activity.HomePageFragmentActivity;
import com.zalvarix.activity.MoneyBagActivity;
import com.zalvarix.activity.ShopCreditRiseActivity;
import com.zalvarix.activity.WithdrawDepositPageActivity;
import com.zalvarix.common.utils.AndroidSessionUtils;
import com.zalvarix.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class WalletTest extends Flow {

	static View wallet(String user) {
		HomePageFragmentActivity home = home(user);
		MoneyBagActivity f = tab(home, R.id.home_main_page_tab_four, R.id.UserSettingFragment);
		return f.getView();
	}

	static ListAdapter history(View wallet) {
		return list(wallet).getRefreshableView().getAdapter();
	}

	static PullToRefreshListView list(View wallet) {
		// The PullToRefreshListView is the first child of the view with id listview, not that view
		// itself.
		return (PullToRefreshListView) ((ViewGroup) wallet.findViewById(R.id.listview)).getChildAt(0);
	}

	@Test
	public void walletShowsTheWechatAccountAndTodaysHistory() {
		View v = wallet("zhangsan");
		PieChart chart = v.findViewById(R.id.chart1);
		// The chart is laid out and drawn onto an off-screen 400 by 400 canvas so the shadow
		// canvas records the text it draws; the last two texts are the label and the total.
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
		chart.layout(0, 0, 400, 400);
		chart.draw(canvas);
		ShadowCanvas drawn = shadowOf(canvas);
		assertEquals("账户总余额", drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 2).text);
		assertEquals("2380.6", drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1).text);
		// The first slice is the "微信" account, matching the icon and balance below.
		assertEquals("微信", chart.getXValue(0));
		assertEquals("2380.6", text(v.findViewById(R.id.money_bag_page_report_text)));
		assertEquals(R.drawable.posshuaka, shadowOf(((ImageView) v.findViewById(R.id.money_bag_page_report_icon))
				.getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, v.findViewById(R.id.bag_page_report_withdraw_btn).getVisibility());
		ListAdapter rows = history(v);
		// Four rows for today; with rows present the empty hint stays hidden.
		assertEquals(4, rows.getCount());
		assertEquals(View.GONE, v.findViewById(R.id.moneybag_wujiaoyitishi).getVisibility());
		// a description over ten characters keeps its characters 5 to 9, shorter ones stay whole
		Map<?, ?> first = (Map<?, ?>) rows.getItem(0);
		assertEquals("扫码支付-", first.get("list_item_textview_one"));
		// The amount column is shown with two decimals.
		assertEquals("128.00", first.get("list_item_textview_six"));
		assertEquals("微信收款", ((Map<?, ?>) rows.getItem(1)).get("list_item_textview_one"));
		assertRounded((ImageView) v.findViewById(R.id.home_main_page_fragment_login_head_img));
	}

	@Test
	public void pullingDownQueriesAgainAndShowsTheAnswer() {
		View v = wallet("zhangsan");
		// Changing accountid here steers the next query; an unknown id gives its error toast and
		// leaves the four rows in place.
		MyApplication.getInstance().accountid = "A99999";
		PullToRefreshListView list = list(v);
		touch(list, 50, 5, 400);
		assertEquals("账户不存在", ShadowToast.getTextOfLatestToast());
		assertEquals(4, history(v).getCount());
		MyApplication.getInstance().accountid = "A10005";
		touch(list, 50, 5, 400);
		// A known id with one row replaces the list rather than adding to it: 4 rows become 1.
		assertEquals(1, history(v).getCount());
	}

	@Test
	public void emptyHistorySaysNoDataAndStatusFalseHidesWithdraw() {
		// No history for this account: no-data toast, zero rows, the empty hint shown and the
		// withdraw button hidden.
		View v = wallet("wangwu");
		assertEquals("暂无数据~", ShadowToast.getTextOfLatestToast());
		assertEquals(0, history(v).getCount());
		assertEquals(View.VISIBLE, v.findViewById(R.id.moneybag_wujiaoyitishi).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.bag_page_report_withdraw_btn).getVisibility());
	}

	@Test
	public void tappingTheChartSpinsItAndSelectsWechatAgain() {
		View v = wallet("zhangsan");
		PieChart chart = v.findViewById(R.id.chart1);
		// The chart starts turned -90 degrees; a tap near the bottom middle turns it to 0 and
		// reloads the history for the id set just before, which has one row.
		assertEquals(-90, chart.getRawRotationAngle(), 0.01);
		MyApplication.getInstance().accountid = "A10005";
		touch(chart, chart.getWidth() / 2, chart.getHeight() * 0.9f, chart.getHeight() * 0.9f);
		assertEquals(0, chart.getRawRotationAngle(), 0.01);
		assertEquals(1, history(v).getCount());
	}

	@Test
	public void walletButtonsOpenTheirPages() {
		View v = wallet("zhangsan");
		v.findViewById(R.id.bag_page_report_withdraw_btn).performClick();
		Intent withdraw = next();
		assertEquals(WithdrawDepositPageActivity.class.getName(), withdraw.getComponent().getClassName());
		// Opened from the wallet the withdraw type is "微信", where the partner tab passes "佣金".
		assertEquals("微信", withdraw.getStringExtra("withdrawtype"));
		v.findViewById(R.id.bar_title_right_btn).performClick();
		assertEquals(ShopCreditRiseActivity.class.getName(), next().getComponent().getClassName());
		HomePageFragmentActivity home = (HomePageFragmentActivity) v.getContext();
		// The first child of home.dl is invisible until the head image is clicked.
		assertEquals(View.INVISIBLE, home.dl.getChildAt(0).getVisibility());
		v.findViewById(R.id.home_main_page_fragment_login_head_img).performClick();
		assertEquals(View.VISIBLE, home.dl.getChildAt(0).getVisibility());
	}

	@Test
	public void identityAndCardAreCheckedBeforeAnyButton() {
		// For this account the button opens the identity screen at once.
		click(wallet("wangwu"), R.id.bar_title_right_btn);
		assertEquals(AuthenticationDetailedActivity.class.getName(), next().getComponent().getClassName());

		// Here nothing opens; a dialog reports the identity card as under review.
		click(wallet("zhaoliu"), R.id.bar_title_right_btn);
		assertNull(next());
		assertNotNull(find(dialog(), "身份证审核中请稍候"));

		// Here the dialog shows the rejection reason; confirming closes it and opens the identity
		// screen.
		click(wallet("lisi"), R.id.bar_title_right_btn);
		assertNull(next());
		assertNotNull(find(dialog(), "身份证照片不清晰，请重新上传"));
		find(dialog(), "确定").performClick();
		settle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(AuthenticationDetailedActivity.class.getName(), next().getComponent().getClassName());

		View v = wallet("sunqi");
		// For this account even the head image leads to the card-binding screen instead of the
		// menu.
		click(v, R.id.home_main_page_fragment_login_head_img);
		Intent bind = next();
		assertEquals(AuthenticationShopBindAccountActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals("绑定结算卡", bind.getStringExtra("title"));

		// With the session emptied the button opens nothing, so the check depends on data held in
		// AndroidSessionUtils.
		AndroidSessionUtils.clear();
		click(v, R.id.bar_title_right_btn);
		assertNull(next());

		// an answer that comes after the screen is left opens nothing
		HomePageFragmentActivity home = home("wangwu");
		MoneyBagActivity f = tab(home, R.id.home_main_page_tab_four, R.id.UserSettingFragment);
		f.getView().findViewById(R.id.bar_title_right_btn).performClick();
		// Removing the fragment with commitNow before settle() means the check's answer reaches a
		// fragment that is gone.
		home.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
		settle();
		assertNull(next());
	}
}
