/*
 * Shows the shared plain page, titled from the intent or its label.
 */
package com.zalvarix.activity;

public class About_Us extends PlainPageActivity {
}
