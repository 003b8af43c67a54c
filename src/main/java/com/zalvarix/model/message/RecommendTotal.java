/*
 * JSON model of three amounts as text: yesterday's total, this month's total and the overall
 * total.
 */
package com.zalvarix.model.message;

public class RecommendTotal {
	private String yesterdayTotalAmount;
	private String monthTotalAmount;
	private String totalAmount;

	public String getYesterdayTotalAmount() {
		return yesterdayTotalAmount;
	}

	public String getMonthTotalAmount() {
		return monthTotalAmount;
	}

	public String getTotalAmount() {
		return totalAmount;
	}
}
