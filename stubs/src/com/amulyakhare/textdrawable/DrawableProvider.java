// Stand-in for the TextDrawable library's DrawableProvider: only what this app calls.
package com.amulyakhare.textdrawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class DrawableProvider {
	public DrawableProvider(Context context) {
	}

	public Drawable getRoundAndColor(final String text, final int color) {
		return new Drawable() {
			private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			private int alpha = 255;

			@Override
			public void draw(Canvas canvas) {
				Rect b = getBounds();
				paint.setColor(color);
				// Scales the colour's own alpha by the drawable's alpha: 128 on an opaque colour
				// gives 255 * 128 / 255 = 128.
				paint.setAlpha(Color.alpha(color) * alpha / 255);
				canvas.drawOval(new RectF(b), paint);
				paint.setColor(Color.WHITE);
				paint.setAlpha(alpha);
				paint.setTextSize(b.height() / 2f);
				paint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(text, b.exactCenterX(), b.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
			}

			@Override
			public void setAlpha(int alpha) {
				this.alpha = alpha;
				invalidateSelf();
			}

			@Override
			public void setColorFilter(ColorFilter colorFilter) {
				paint.setColorFilter(colorFilter);
				invalidateSelf();
			}

			@Override
			public int getOpacity() {
				return PixelFormat.TRANSLUCENT;
			}
		};
	}
}
