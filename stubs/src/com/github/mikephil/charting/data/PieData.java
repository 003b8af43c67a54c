// Stand-in for MPAndroidChart's PieData: x labels, one data set and how values are shown.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.List;

public class PieData {
	private final List<String> xVals;
	private final PieDataSet dataSet;
	private PercentFormatter valueFormatter;
	private float valueTextSize = 13f;
	private int valueTextColor = Color.BLACK;

	public PieData(List<String> xVals, PieDataSet dataSet) {
		this.xVals = xVals;
		this.dataSet = dataSet;
	}

	public List<String> getXVals() {
		return xVals;
	}

	public PieDataSet getDataSet() {
		return dataSet;
	}

	public PercentFormatter getValueFormatter() {
		return valueFormatter;
	}

	/**
	 * Takes only a PercentFormatter; the library accepts any value formatter.
	 */
	public void setValueFormatter(PercentFormatter formatter) {
		valueFormatter = formatter;
	}

	public float getValueTextSize() {
		return valueTextSize;
	}

	public void setValueTextSize(float size) {
		valueTextSize = size;
	}

	public int getValueTextColor() {
		return valueTextColor;
	}

	public void setValueTextColor(int color) {
		valueTextColor = color;
	}
}
