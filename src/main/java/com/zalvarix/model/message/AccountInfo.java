/*
 * JSON model of an account's balances as floats and two status texts. Balances missing from the
 * JSON stay 0.
 */
package com.zalvarix.model.message;

public class AccountInfo {
	private String accountId;
	/**
	 * A float keeps about seven significant digits, so 123456.78 is held as 123456.78125.
	 */
	private float balanceT0;
	private float balanceT1;
	private float balanceD0;
	private float balanceComm;
	private float balanceWechat;
	private float balanceMember;
	private String statusComm;
	private String statusWechat;

	public String getAccountId() {
		return accountId;
	}

	public float getBalanceT0() {
		return balanceT0;
	}

	public float getBalanceT1() {
		return balanceT1;
	}

	public float getBalanceD0() {
		return balanceD0;
	}

	public float getBalanceComm() {
		return balanceComm;
	}

	public float getBalanceWechat() {
		return balanceWechat;
	}

	public float getBalanceMember() {
		return balanceMember;
	}

	public String getStatusComm() {
		return statusComm;
	}

	public String getStatusWechat() {
		return statusWechat;
	}
}
