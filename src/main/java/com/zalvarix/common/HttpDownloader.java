/*
 * Opens HTTP connections with 5 second connect and read timeouts and reads a 200 response body as
 * UTF-8 text. download chains both and gives null on any I/O error.
 */
package com.zalvarix.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader {

	public String download(String urlStr) {
		try {
			return read(open(urlStr));
		} catch (IOException e) {
			return null;
		}
	}

	public static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		return conn;
	}

	// the body of an answer, as text; an answer other than 200 is an error
	public static String read(HttpURLConnection conn) throws IOException {
		// Asking for the code sends the request if it has not been sent yet.
		if (conn.getResponseCode() != 200) {
			throw new IOException("HTTP " + conn.getResponseCode() + " " + conn.getURL());
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Copies 4 KB at a time until read returns 0 or -1.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
