/*
 * At most one message dialog is kept, because showing a new one dismisses the current one first.
 */
package com.zalvarix.common;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zalvarix.R;

public class MyToast {
	private static Dialog dialog;

	public static void showDialog(Context context, String message, int layoutId) {
		dismissDialog();
		dialog = new Dialog(context);
		dialog.setContentView(layoutId);
		((TextView) dialog.findViewById(R.id.dialog_text)).setText(message);
		dialog.show();
	}

	public static void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
