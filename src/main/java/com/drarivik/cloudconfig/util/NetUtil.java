package com.drarivik.cloudconfig.util;

import com.drarivik.cloudconfig.deepcloudconfig.NewPullCloudConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET for the cloud-config puller.
 */
public class NetUtil {

	/**
	 * The body of a GET answered with 200, tried up to retryTimes times, or null. When every try
	 * fails on a data request and reportError is set, NewPullCloudConfig is marked to report a
	 * network error.
	 */
	public static String doGetString(String url, int timeoutMs, int retryTimes, int requestType, boolean reportError) {
		for (int i = 0; i < Math.max(1, retryTimes); i++) {
			try {
				return get(url, timeoutMs);
			} catch (IOException e) {
				CloudLog.d("request failed (" + (i + 1) + "): " + url + " " + e);
			}
		}
		if (reportError && requestType == NewPullCloudConfig.REQUEST_DATA) {
			NewPullCloudConfig.isHasNetErrorReport = true;
		}
		return null;
	}

	private static String get(String url, int timeoutMs) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(timeoutMs);
			conn.setReadTimeout(timeoutMs);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
