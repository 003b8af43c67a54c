// The app's confirmation dialog, wrapping Android's own AlertDialog
package com.zalvarix.view;

import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog {
	/**
	 * Collects the title and buttons until show builds the dialog.
	 */
	private Builder builder;

	public AlertDialog(Context context) {
		builder = new Builder(context);
	}

	/**
	 * Returns this, so calls chain as new AlertDialog(c).builder().setTitle(t).
	 */
	public AlertDialog builder() {
		return this;
	}

	public AlertDialog setTitle(String title) {
		builder.setTitle(title);
		return this;
	}

	public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		builder.setPositiveButton(text, wrap(listener));
		return this;
	}

	public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		builder.setNegativeButton(text, wrap(listener));
		return this;
	}

	public void show() {
		// Each call creates and shows a new dialog from the builder.
		builder.show();
	}

	/**
	 * The view listener gets the pressed button, found by which. The dialog then closes, as a
	 * dialog button press does by default.
	 */
	private DialogInterface.OnClickListener wrap(final View.OnClickListener listener) {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				listener.onClick(((android.app.AlertDialog) dialog).getButton(which));
			}
		};
	}
}
