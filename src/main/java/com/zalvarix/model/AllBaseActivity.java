/*
 * Base activity that registers each instance with MyApplication when created and removes it when
 * destroyed, so exit finishes every open one.
 */
package com.zalvarix.model;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lx.helper.MyApplication;

public class AllBaseActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		MyApplication.removeActivity(this);
		super.onDestroy();
	}
}
