/*
 * JSON model holding a list of account history entries.
 */
package com.zalvarix.model.message;

import java.util.ArrayList;

public class AccountHistory {
	private ArrayList<AccountHistoryDetail> list;

	public ArrayList<AccountHistoryDetail> getList() {
		return list;
	}
}
