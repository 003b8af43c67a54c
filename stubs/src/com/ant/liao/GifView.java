// Stand-in for the GifView library's view: shows the image still, only what this app calls.
package com.ant.liao;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {
	public enum GifImageType {
		WAIT_FINISH, SYNC_DECODER, COVER
	}

	private GifImageType gifImageType = GifImageType.SYNC_DECODER;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGifImage(int resId) {
		setImageResource(resId);
	}

	public void setGifImageType(GifImageType type) {
		gifImageType = type;
	}

	public void setShowDimension(int width, int height) {
		setScaleType(ScaleType.FIT_XY);
		setMinimumWidth(width);
		setMinimumHeight(height);
	}
}
