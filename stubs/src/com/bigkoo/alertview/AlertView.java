// Stand-in for the AlertView library's dialog: only what this app calls.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class AlertView {
	public enum Style {
		ActionSheet, Alert
	}

	private final Dialog dialog;

	public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
			Context context, Style style, final OnItemClickListener listener) {
		// Builds a platform Dialog, unlike the library, which adds its own view into the
		// activity's content view; a click calls the listener unguarded, so it must not be null.
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (style == Style.ActionSheet) {
			dialog.getWindow().setGravity(Gravity.BOTTOM);
		}
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setPadding(40, 30, 40, 30);
		addText(box, title, 18);
		addText(box, msg, 15);
		ArrayList<String> items = new ArrayList<String>();
		if (cancel != null) {
			items.add(cancel);
		}
		if (destructive != null) {
			items.addAll(Arrays.asList(destructive));
		}
		if (others != null) {
			items.addAll(Arrays.asList(others));
		}
		int position = cancel == null ? 0 : -1;
		for (String item : items) {
			final int p = position++;
			Button b = new Button(context);
			b.setText(item);
			b.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onItemClick(AlertView.this, p);
					dismiss();
				}
			});
			box.addView(b);
		}
		dialog.setContentView(box);
	}

	private void addText(LinearLayout box, String text, float size) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		TextView t = new TextView(box.getContext());
		t.setText(text);
		t.setTextSize(size);
		t.setGravity(Gravity.CENTER);
		t.setPadding(0, 10, 0, 10);
		box.addView(t);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
