package com.zalvarix.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class OrderQueryFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView t = new TextView(getActivity());
		t.setPadding(30, 30, 30, 30);
		t.setText("订单查询");
		return t;
	}
}
