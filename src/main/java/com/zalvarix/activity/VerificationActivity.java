package com.zalvarix.activity;

/**
 * Plain page screen whose back button just finishes the activity.
 */
public class VerificationActivity extends PlainPageActivity {
}
