// Stand-in for MPAndroidChart's Legend: keeps the settings this app makes.
package com.github.mikephil.charting.components;

/**
 * Only stored; the chart stub never draws a legend.
 */
public class Legend {
	public enum LegendPosition {
		BELOW_CHART_CENTER
	}

	private LegendPosition position;
	private float xEntrySpace, yEntrySpace, yOffset;
	private boolean enabled = true;

	public void setPosition(LegendPosition position) {
		this.position = position;
	}

	public void setXEntrySpace(float space) {
		xEntrySpace = space;
	}

	public void setYEntrySpace(float space) {
		yEntrySpace = space;
	}

	public void setYOffset(float offset) {
		yOffset = offset;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
