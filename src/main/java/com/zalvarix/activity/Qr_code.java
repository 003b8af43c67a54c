package com.zalvarix.activity;

/**
 * Shows the plain page, and a title from the intent replaces the default label.
 */
public class Qr_code extends PlainPageActivity {
}
