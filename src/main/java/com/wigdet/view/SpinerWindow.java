// Drop-down list opened below a tab button
package com.wigdet.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalvarix.R;

/**
 * setupViews must run before closeSpinWindow, since closeSpinWindow dismisses the popup that
 * setupViews creates.
 */
public class SpinerWindow {
	private Context mContext;
	private PopupWindow mPopup;

	public SpinerWindow(Context context) {
		mContext = context;
	}

	public void setupViews(final Button tab, ImageButton arrow, AdapterView.OnItemClickListener listener, String[] items) {
		ListView listView = new ListView(mContext);
		listView.setAdapter(new ArrayAdapter<String>(mContext, R.layout.common_popu_item, R.id.name, items));
		// The popup stays open after an item click unless the listener calls closeSpinWindow.
		listView.setOnItemClickListener(listener);
		// The popup is focusable, and with the background set, a touch outside it dismisses it.
		mPopup = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		tab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The width is read at click time, after layout, so the list matches the tab and
				// opens just below it.
				mPopup.setWidth(tab.getWidth());
				mPopup.showAsDropDown(tab);
			}
		});
	}

	public void closeSpinWindow() {
		mPopup.dismiss();
	}
}
