/*
 * Plain fragment that shows its fixed Chinese name as its only content.
 */
package com.zalvarix.activity;

import com.zalvarix.activity.fragment.PlainFragment;

public class PartnerCustomerFragment extends PlainFragment {
	public PartnerCustomerFragment() {
		super("我的商户");
	}
}
