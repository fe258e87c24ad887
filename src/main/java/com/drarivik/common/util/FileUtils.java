package com.drarivik.common.util;

import java.io.File;

public class FileUtils {
	/** Deletes the folder with all it holds; false when something stays. */
	public static boolean delFolder(String path) {
		return delete(new File(path));
	}

	private static boolean delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		return f.delete() || !f.exists();
	}
}
