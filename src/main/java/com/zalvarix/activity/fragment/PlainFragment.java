/*
 * Fragment base whose view is a new TextView showing the name given to its constructor, so
 * subclasses only pick the name.
 */
package com.zalvarix.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

// 简单页面片段：只显示自己的名称
public class PlainFragment extends Fragment {
	private final String name;

	public PlainFragment(String name) {
		this.name = name;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView t = new TextView(getActivity());
		// The padding is 30 px on each side and is not scaled by density.
		t.setPadding(30, 30, 30, 30);
		t.setText(name);
		return t;
	}
}
