/*
 * Response envelope read from JSON: a code, an info text and a data string.
 */
package com.zalvarix.common;

public class ResultData {
	private String responseCode;
	private String responseInfo;
	private String responseData;

	public String getResponseCode() {
		return responseCode;
	}

	public String getResponseInfo() {
		return responseInfo;
	}

	public String getResponseData() {
		return responseData;
	}
}
