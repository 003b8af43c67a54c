/*
 * Packs a parameter map as JSON into one URL-encoded requestData field, so {"a":1} becomes
 * requestData=%7B%22a%22%3A1%7D. Null response data reads as empty text.
 */
package com.zalvarix.common.utils;

import java.net.URLEncoder;
import java.util.Map;

public class RequestParamsUtil {

	public static void genRequestData(HttpPostUtil httpPostUtil,
			Map<String, Object> requestData) throws Exception {
		httpPostUtil.params = "requestData="
				+ URLEncoder.encode(JacsonUtils.MAPPER.writeValueAsString(requestData), "UTF-8");
	}

	public static String parseResponseData(String responseData) {
		return responseData == null ? "" : responseData;
	}
}
