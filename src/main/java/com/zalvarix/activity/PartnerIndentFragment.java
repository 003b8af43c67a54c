/*
 * Plain fragment that shows its name and carries a public refreshType string field.
 */
package com.zalvarix.activity;

import com.zalvarix.activity.fragment.PlainFragment;

public class PartnerIndentFragment extends PlainFragment {
	public String refreshType;

	public PartnerIndentFragment() {
		super("佣金订单");
	}
}
