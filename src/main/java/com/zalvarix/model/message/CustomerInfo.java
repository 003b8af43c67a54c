/*
 * JSON model of an identity-check flag, a rejection reason and a level, which PayFragment stores
 * in the session.
 */
package com.zalvarix.model.message;

public class CustomerInfo {
	private String isIdAuth;
	private String rejectReason;
	private String customerLevel;

	public String getIsIdAuth() {
		return isIdAuth;
	}

	public String getRejectReason() {
		return rejectReason;
	}

	public String getCustomerLevel() {
		return customerLevel;
	}
}
