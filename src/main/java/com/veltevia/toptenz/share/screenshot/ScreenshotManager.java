package com.veltevia.toptenz.share.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns a screenshot into the picture file that is shared, in the app's cache.
 */
public class ScreenshotManager {
	private static final String FILE_NAME = "share_screenshot.png";
	private static ScreenshotManager sInstance;

	public static synchronized ScreenshotManager getInstance() {
		if (sInstance == null) {
			sInstance = new ScreenshotManager();
		}
		return sInstance;
	}

	/** The shared file's path, or "" when there is no bitmap or it cannot be written. */
	public String getMarkedBitmapPath(Context context, Bitmap bitmap) {
		if (bitmap == null) {
			return "";
		}
		File file = new File(context.getCacheDir(), FILE_NAME);
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return file.getAbsolutePath();
		} catch (IOException e) {
			return "";
		}
	}

	/** The picture at the path, written as the shared file; "" when it does not decode. */
	public String getMarkedBitmapPath(Context context, String path) {
		return getMarkedBitmapPath(context, BitmapFactory.decodeFile(path));
	}
}
