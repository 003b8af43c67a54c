/*
 * Plain fragment whose view is just its name as text.
 */
package com.zalvarix.activity.fragment;

public class OrderQueryFragment extends PlainFragment {
	public OrderQueryFragment() {
		super("订单查询");
	}
}
