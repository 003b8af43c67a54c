package com.zalvarix.common;

public class HttpSender {
	public static String SoftVersionShow;
	public static final String BASE_URL = "http://www1.shop.example/mpos/";
}
