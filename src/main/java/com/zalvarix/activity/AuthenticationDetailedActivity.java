/*
 * Plain page with a title bar and back button, and no behaviour of its own.
 */
package com.zalvarix.activity;

public class AuthenticationDetailedActivity extends PlainPageActivity {
}
