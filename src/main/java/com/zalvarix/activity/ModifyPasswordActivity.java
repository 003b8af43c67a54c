/*
 * Plain page screen whose back button and title come from PlainPageActivity.
 */
package com.zalvarix.activity;

public class ModifyPasswordActivity extends PlainPageActivity {
}
