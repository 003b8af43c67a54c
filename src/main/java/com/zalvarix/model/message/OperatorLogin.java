/*
 * JSON model of a login answer: customer number and name, a WeChat id and an open-auth flag.
 */
package com.zalvarix.model.message;

public class OperatorLogin {
	private String customerNo;
	private String customerName;
	private String weChatId;
	private String isOpenAuth;

	public String getCustomerNo() {
		return customerNo;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getWeChatId() {
		return weChatId;
	}

	public String getIsOpenAuth() {
		return isOpenAuth;
	}
}
