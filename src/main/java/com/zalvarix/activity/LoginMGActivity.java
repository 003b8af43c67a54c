/*
 * Start screen whose login button opens the normal login screen.
 */
package com.zalvarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalvarix.R;
import com.zalvarix.model.AllBaseActivity;

// 启动页：登录入口
public class LoginMGActivity extends AllBaseActivity {
	public static int flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_mg_activity);
		findViewById(R.id.login_mg_login).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(LoginMGActivity.this, LoginNormalActivity.class));
				// Finishing drops this screen from the back stack, so Back from the login screen
				// does not return to it.
				finish();
			}
		});
	}
}
