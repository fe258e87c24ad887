/*
 * Both read methods pass an opened stream to read, which collects the whole content, decodes it as
 * UTF-8 and always closes the stream. Failures become text of the form "error: " plus the
 * exception message, so callers test that prefix and do not catch anything. writeFileData replaces
 * the private file with the data's UTF-8 bytes and reports the outcome as a boolean.
 */
package com.veltevia.toptenz.share.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads and writes the share configuration: a private file of the app, or a raw resource. A read
 * that fails gives text starting with "error".
 */
public class ShareFileUtil {

	public static String readFileData(Context context, String fileName) {
		try {
			return read(context.openFileInput(fileName));
		} catch (IOException e) {
			return "error: " + e.getMessage();
		}
	}

	public static String readRawFileData(Context context, int resId) {
		try {
			return read(context.getResources().openRawResource(resId));
		} catch (IOException | RuntimeException e) {
			return "error: " + e.getMessage();
		}
	}

	public static boolean writeFileData(Context context, String fileName, String data) {
		try {
			// MODE_PRIVATE overwrites any existing file of that name and does not append.
			FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			out.write(data.getBytes("UTF-8"));
			out.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// Reads in 4096-byte chunks until read returns -1 at the end of the stream.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
