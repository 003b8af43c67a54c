/*
 * Plain page whose title falls back to this activity's manifest label.
 */
package com.zalvarix.activity;

public class CustomerInfoPageActivity extends PlainPageActivity {
}
