/*
 * Fragment whose whole view is its name in padded text.
 */
package com.zalvarix.activity;

import com.zalvarix.activity.fragment.PlainFragment;

public class PartnerListFragment extends PlainFragment {
	public PartnerListFragment() {
		super("我的推广");
	}
}
