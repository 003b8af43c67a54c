/*
 * Opens ten screens straight from explicit intents and checks that each shows its own title in
 * bar_title_text and finishes on its back button; the screens and names arrays are parallel. A
 * last case hands the withdraw screen a type and a title as extras and checks that both are shown.
 */
package com.zalvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zalvarix.activity.About_Us;
import com.zalvarix.activity.AuthenticationDetailedActivity;
import com.zalvarix.activity.AuthenticationShopBindAccountActivity;
import com.zalvarix.activity.CustomerInfoPageActivity;
import com.zalvarix.activity.ModifyPasswordActivity;
import com.zalvarix.activity.Qr_code;
import com.zalvarix.activity.ShopCollege;
import com.zalvarix.activity.ShopCreditRiseActivity;
import com.zalvarix.activity.VerificationActivity;
import com.zalvarix.activity.WithdrawDepositPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ScreensTest extends Flow {

	@Test
	public void everyOpenedScreenShowsItsNameAndGoesBack() {
		Class<?>[] screens = { VerificationActivity.class, ModifyPasswordActivity.class, ShopCollege.class,
				About_Us.class, CustomerInfoPageActivity.class, ShopCreditRiseActivity.class,
				WithdrawDepositPageActivity.class, AuthenticationShopBindAccountActivity.class,
				AuthenticationDetailedActivity.class, Qr_code.class };
		String[] names = { "找回密码", "修改密码", "商学院", "关于我们", "个人信息", "提额", "提现", "绑定结算卡", "实名认证", "二维码" };
		for (int i = 0; i < screens.length; i++) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), screens[i]);
			// asSubclass turns the class into a Class of Activity for buildActivity, failing with
			// ClassCastException for a class that is not one.
			Activity a = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
			assertEquals(names[i], text(a.findViewById(R.id.bar_title_text)));
			click(a, R.id.mer_detial_back);
			assertTrue(a.isFinishing());
		}
		Intent handed = new Intent(RuntimeEnvironment.getApplication(), WithdrawDepositPageActivity.class)
				.putExtra("withdrawtype", "佣金").putExtra("title", "佣金提现");
		Activity a = Robolectric.buildActivity(WithdrawDepositPageActivity.class, handed).setup().get();
		assertEquals("佣金提现", text(a.findViewById(R.id.bar_title_text)));
		assertNotNull(find(a.getWindow().getDecorView(), "提现类型：佣金"));
	}
}
