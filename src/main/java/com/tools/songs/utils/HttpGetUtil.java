/*
 * Performs plain HttpURLConnection GETs; copy streams a 200 response body into any OutputStream,
 * and get collects it in memory and decodes it as UTF-8.
 */
package com.tools.songs.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * HTTP GET 请求
 */
public class HttpGetUtil {

	/**
	 * 返回响应内容(UTF-8)；连接失败或响应码不是200时返回null
	 */
	public static String get(String url) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		return copy(url, out) ? new String(out.toByteArray(), Charset.forName("utf-8")) : null;
	}

	/**
	 * 把url的响应内容写入out；连接失败或响应码不是200时返回false
	 */
	static boolean copy(String url, OutputStream out) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Ten-second limits on connecting and on each read, so a silent server ends in an
			// exception caught below.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// A non-200 status returns before any body byte is written to out.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				in.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
