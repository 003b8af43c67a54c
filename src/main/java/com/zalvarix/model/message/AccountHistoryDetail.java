/*
 * JSON model of one account entry: account id, description, time, business type and amount, all
 * kept as text.
 */
package com.zalvarix.model.message;

public class AccountHistoryDetail {
	private String accountId;
	private String description;
	private String transTime;
	private String bizType;
	private String amount;

	public String getAccountId() {
		return accountId;
	}

	public String getDescription() {
		return description;
	}

	public String getTransTime() {
		return transTime;
	}

	public String getBizType() {
		return bizType;
	}

	public String getAmount() {
		return amount;
	}
}
