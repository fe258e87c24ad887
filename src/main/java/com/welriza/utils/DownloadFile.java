package com.welriza.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file, such as a campaign's resource zip, through a temporary file.
 */
public class DownloadFile {
	private static final int TIME_OUT = 15 * 1000;

	/** Copies the whole stream; returns the number of bytes. */
	public static long copyStream(InputStream in, OutputStream out, byte[] buffer, int bufferSize) throws IOException {
		long total = 0;
		int n;
		while ((n = in.read(buffer, 0, bufferSize)) > 0) {
			out.write(buffer, 0, n);
			total += n;
		}
		return total;
	}

	/** Fetches the url into the file; false when the server does not answer 200 or the copy fails. */
	public static boolean download(String url, File target) {
		File tmp = new File(target.getPath() + ".part");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIME_OUT);
			conn.setReadTimeout(TIME_OUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buf = new byte[8 * 1024];
				copyStream(in, out, buf, buf.length);
			} finally {
				out.close();
				in.close();
			}
			return tmp.renameTo(target);
		} catch (IOException e) {
			tmp.delete();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
