/*
 * Uses the plain page unchanged, with its title from the intent or the manifest.
 */
package com.zalvarix.activity;

public class AuthenticationShopBindAccountActivity extends PlainPageActivity {
}
