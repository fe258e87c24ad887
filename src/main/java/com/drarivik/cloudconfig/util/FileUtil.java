package com.drarivik.cloudconfig.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stores the pulled config as a JSON file and reads it back.
 */
public class FileUtil {

	/** Writes through a temporary file, so a failed write keeps the previous config. */
	public static boolean saveJson2File(JSONObject json, String path) {
		File file = new File(path);
		File tmp = new File(path + ".tmp");
		OutputStream out = null;
		try {
			out = new FileOutputStream(tmp);
			out.write(json.toString().getBytes(StandardCharsets.UTF_8));
			out.close();
			out = null;
			return tmp.renameTo(file);
		} catch (IOException e) {
			CloudLog.d("save config failed: " + e);
			return false;
		} finally {
			closeQuietly(out);
		}
	}

	/** The stored JSON, or null when there is none or it does not parse. */
	public static JSONObject loadJsonFromFile(String path) {
		String text = readText(new File(path));
		if (text == null) {
			return null;
		}
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			return null;
		}
	}

	static String readText(File file) {
		if (!file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			int off = 0;
			int n;
			while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
				off += n;
			}
			return new String(data, 0, off, StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		} finally {
			closeQuietly(in);
		}
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// nothing left to do
			}
		}
	}
}
