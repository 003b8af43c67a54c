package com.zalvarix.activity;

/**
 * Reuses PlainPageActivity wholly: the plain_page layout, the title text and the back button.
 */
public class ShopCreditRiseActivity extends PlainPageActivity {
}
