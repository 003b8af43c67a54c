/*
 * Sends one request to the base URL plus the action plus .action. GET puts params in the query,
 * POST writes them form-encoded as the body, and the text of a 200 response is returned.
 */
package com.zalvarix.common.utils;

import com.zalvarix.common.HttpDownloader;
import com.zalvarix.common.HttpSender;

import java.io.OutputStream;
import java.net.HttpURLConnection;

public class HttpPostUtil {

	public enum HttpMethod {
		GET, POST
	}

	private HttpMethod method;
	private String action;
	/**
	 * Filled by RequestParamsUtil.genRequestData before doSend, and empty means no parameters.
	 */
	String params = "";

	public HttpPostUtil(HttpMethod method, String action) {
		this.method = method;
		this.action = action;
	}

	public String doSend() throws Exception {
		String url = HttpSender.BASE_URL + action + ".action";
		if (method == HttpMethod.GET) {
			url += "?" + params;
		}
		HttpURLConnection conn = HttpDownloader.open(url);
		if (method == HttpMethod.POST) {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(params.getBytes("UTF-8"));
			out.close();
		}
		return HttpDownloader.read(conn);
	}
}
