package com.zalvarix.activity;

/**
 * Plain page only, and a withdrawtype extra, if given, is shown as text.
 */
public class ShopCollege extends PlainPageActivity {
}
