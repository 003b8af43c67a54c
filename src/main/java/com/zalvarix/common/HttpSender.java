/*
 * Static base URL for backend actions, plus a shared version text.
 */
package com.zalvarix.common;

public class HttpSender {
	public static String SoftVersionShow;
	public static String BASE_URL = "http://www1.shop.example/mpos/";
}
