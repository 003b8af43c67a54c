// Stand-in for MPAndroidChart's PieChart: draws the slices, turns, and reports taps; only what this app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws slices and values but never the legend, the description or the x-value labels, all of
 * which the library draws.
 */
public class PieChart extends FrameLayout {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Legend legend = new Legend();
	private final ArrayList<ValueAnimator> jobs = new ArrayList<ValueAnimator>();
	private PieData data;
	private OnChartValueSelectedListener listener;
	private Highlight[] highlighted;
	private String description = "", centerText = "";
	private float[] extraOffsets = new float[4];
	private float angle = 270, phase = 1, friction = 0.9f;
	private float holeRadius = 50, transparentCircleRadius = 55;
	private int transparentCircleColor = Color.WHITE, transparentCircleAlpha = 100;
	private boolean usePercentValues, drawHole = true, holeColorTransparent, drawCenterText = true;
	private boolean rotationEnabled = true, highlightPerTapEnabled = true;

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public void setUsePercentValues(boolean enabled) {
		usePercentValues = enabled;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setExtraOffsets(float left, float top, float right, float bottom) {
		extraOffsets = new float[] { left, top, right, bottom };
	}

	/**
	 * Kept but never read: this stub has no drag rotation, so neither this coefficient nor
	 * rotationEnabled changes anything, unlike the library.
	 */
	public void setDragDecelerationFrictionCoef(float coef) {
		friction = coef;
	}

	public void setDrawHoleEnabled(boolean enabled) {
		drawHole = enabled;
	}

	public void setHoleColorTransparent(boolean enabled) {
		holeColorTransparent = enabled;
	}

	public void setTransparentCircleColor(int color) {
		transparentCircleColor = color;
	}

	public void setTransparentCircleAlpha(int alpha) {
		transparentCircleAlpha = alpha;
	}

	public void setHoleRadius(float percent) {
		holeRadius = percent;
	}

	public void setTransparentCircleRadius(float percent) {
		transparentCircleRadius = percent;
	}

	public void setDrawCenterText(boolean enabled) {
		drawCenterText = enabled;
	}

	public void setCenterText(String text) {
		centerText = text;
		invalidate();
	}

	public void setRotationAngle(float angle) {
		this.angle = angle;
		invalidate();
	}

	public float getRawRotationAngle() {
		return angle;
	}

	public void setRotationEnabled(boolean enabled) {
		rotationEnabled = enabled;
	}

	public void setHighlightPerTapEnabled(boolean enabled) {
		highlightPerTapEnabled = enabled;
	}

	public Legend getLegend() {
		return legend;
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
		this.listener = listener;
	}

	public void setData(PieData data) {
		this.data = data;
		invalidate();
	}

	public String getXValue(int index) {
		return data.getXVals().get(index);
	}

	/**
	 * Only stored and redrawn; highlighted slices are never shifted out by the data set's
	 * selection shift here, unlike the library.
	 */
	public void highlightValues(Highlight[] highlights) {
		highlighted = highlights;
		invalidate();
	}

	public void animateY(int durationMillis, Easing.EasingOption easing) {
		animate(durationMillis, easing, 0, 1, false);
	}

	public void spin(int durationMillis, float fromAngle, float toAngle, Easing.EasingOption easing) {
		setRotationAngle(fromAngle);
		animate(durationMillis, easing, fromAngle, toAngle, true);
	}

	private void animate(int durationMillis, Easing.EasingOption easing, float from, float to, final boolean rotate) {
		ValueAnimator animator = ValueAnimator.ofFloat(from, to);
		animator.setDuration(durationMillis);
		animator.setInterpolator(easing == Easing.EasingOption.Linear ? new LinearInterpolator()
				: new AccelerateDecelerateInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator a) {
				if (rotate) {
					angle = (Float) a.getAnimatedValue();
				} else {
					phase = (Float) a.getAnimatedValue();
				}
				invalidate();
			}
		});
		jobs.add(animator);
		animator.start();
	}

	public void clearAllJobs() {
		for (ValueAnimator animator : jobs) {
			animator.cancel();
		}
		jobs.clear();
	}

	public void clearValues() {
		data = null;
		invalidate();
	}

	public void clear() {
		clearValues();
		highlighted = null;
	}

	private RectF pieBox() {
		float d = getResources().getDisplayMetrics().density;
		RectF box = new RectF(extraOffsets[0] * d, extraOffsets[1] * d, getWidth() - extraOffsets[2] * d,
				getHeight() - extraOffsets[3] * d);
		float r = Math.min(box.width(), box.height()) / 2;
		return new RectF(box.centerX() - r, box.centerY() - r, box.centerX() + r, box.centerY() + r);
	}

	private float sum(List<Entry> entries) {
		float sum = 0;
		for (Entry e : entries) {
			sum += e.getVal();
		}
		return sum;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		RectF box = pieBox();
		float r = box.width() / 2, cx = box.centerX(), cy = box.centerY();
		float hole = drawHole ? r * holeRadius / 100 : 0;
		float d = getResources().getDisplayMetrics().density;
		if (data != null) {
			List<Entry> entries = data.getDataSet().getEntries();
			List<Integer> colors = data.getDataSet().getColors();
			float sum = sum(entries), start = angle;
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(r - hole);
			float m = (r + hole) / 2;
			RectF ring = new RectF(cx - m, cy - m, cx + m, cy + m);
			for (int i = 0; i < entries.size(); i++) {
				float sweep = entries.get(i).getVal() / sum * 360 * phase;
				paint.setColor(colors.get(i % colors.size()));
				canvas.drawArc(ring, start, sweep, false, paint);
				start += sweep;
			}
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(data.getValueTextColor());
			paint.setTextSize(data.getValueTextSize() * d);
			paint.setTextAlign(Paint.Align.CENTER);
			start = angle;
			for (Entry e : entries) {
				float sweep = e.getVal() / sum * 360 * phase;
				double mid = Math.toRadians(start + sweep / 2);
				float v = usePercentValues ? e.getVal() / sum * 100 : e.getVal();
				String text = data.getValueFormatter() != null ? data.getValueFormatter().getFormattedValue(v)
						: String.valueOf(v);
				canvas.drawText(text, cx + (float) Math.cos(mid) * m, cy + (float) Math.sin(mid) * m, paint);
				start += sweep;
			}
		}
		if (drawHole) {
			float t = r * transparentCircleRadius / 100;
			if (t > hole) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(t - hole);
				paint.setColor(transparentCircleColor);
				paint.setAlpha(transparentCircleAlpha);
				canvas.drawCircle(cx, cy, (t + hole) / 2, paint);
				paint.setStyle(Paint.Style.FILL);
			}
			if (!holeColorTransparent) {
				paint.setColor(Color.WHITE);
				canvas.drawCircle(cx, cy, hole, paint);
			}
		}
		if (drawCenterText && centerText != null) {
			paint.setColor(Color.BLACK);
			paint.setTextSize(14 * d);
			paint.setTextAlign(Paint.Align.CENTER);
			String[] lines = centerText.split("\n");
			float h = paint.getFontSpacing();
			float y = cy - h * (lines.length - 1) / 2 - (paint.ascent() + paint.descent()) / 2;
			for (String line : lines) {
				canvas.drawText(line, cx, y, paint);
				y += h;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Unlike the library, a tap only reports the slice through the listener: nothing is
		// highlighted, and tapping the same slice again does not deselect it.
		if (event.getAction() == MotionEvent.ACTION_UP && highlightPerTapEnabled && listener != null) {
			tap(event.getX(), event.getY());
		}
		return true;
	}

	private void tap(float x, float y) {
		RectF box = pieBox();
		float dx = x - box.centerX(), dy = y - box.centerY();
		if (data == null || Math.hypot(dx, dy) > box.width() / 2) {
			listener.onNothingSelected();
			return;
		}
		List<Entry> entries = data.getDataSet().getEntries();
		float sum = sum(entries);
		float a = (((float) Math.toDegrees(Math.atan2(dy, dx)) - angle) % 360 + 360) % 360;
		for (Entry e : entries) {
			a -= e.getVal() / sum * 360;
			if (a < 0) {
				listener.onValueSelected(e, 0, new Highlight(e.getXIndex(), 0));
				return;
			}
		}
	}
}
