// Stand-in for MPAndroidChart's PieDataSet: the entries and their colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
	private final List<Entry> entries;
	private final String label;
	private List<Integer> colors = new ArrayList<Integer>();
	private float selectionShift = 18f;

	public PieDataSet(List<Entry> entries, String label) {
		this.entries = entries;
		this.label = label;
		colors.add(Color.rgb(140, 234, 255));
	}

	public List<Entry> getEntries() {
		return entries;
	}

	public List<Integer> getColors() {
		return colors;
	}

	public void setColors(List<Integer> colors) {
		this.colors = colors;
	}

	/**
	 * Never read: the chart stub never shifts a highlighted slice out.
	 */
	public void setSelectionShift(float shift) {
		selectionShift = shift;
	}
}
