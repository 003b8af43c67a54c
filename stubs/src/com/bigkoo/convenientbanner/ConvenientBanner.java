// Stand-in for the ConvenientBanner library's banner view: only what this app calls.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConvenientBanner extends FrameLayout {
	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void stopTurning() {
	}

	public void notifyDataSetChanged() {
	}
}
