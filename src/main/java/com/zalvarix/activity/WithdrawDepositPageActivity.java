package com.zalvarix.activity;

/**
 * Plain page where a withdrawtype extra shows as the withdraw type line.
 */
public class WithdrawDepositPageActivity extends PlainPageActivity {
}
