/*
 * Shared activity for simple pages. Its subclasses add no code, so they differ only in how they
 * are declared and started.
 */
package com.zalvarix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvarix.R;
import com.zalvarix.model.AllBaseActivity;

// 简单页面：标题栏（清单里的名称或传入的 title）、返回键和传入的提现类型
public class PlainPageActivity extends AllBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plain_page);
		String title = getIntent().getStringExtra("title");
		String withdrawtype = getIntent().getStringExtra("withdrawtype");
		((TextView) findViewById(R.id.bar_title_text)).setText(title != null ? title : getTitle());
		// Without the extra, plain_text keeps its layout text.
		if (withdrawtype != null) {
			((TextView) findViewById(R.id.plain_text)).setText("提现类型：" + withdrawtype);
		}
		findViewById(R.id.mer_detial_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
