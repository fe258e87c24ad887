/*
 * Carries the inputs of one share as plain get/set pairs. Platform.shareSync stores them, and each
 * platform's doShare reads them.
 */
package com.veltevia.toptenz.share.platform;

import android.graphics.Bitmap;

/**
 * What one share carries: title, text, link and the picture as a file or a bitmap. Unset text
 * parts are "".
 */
public class ShareParams {
	private String mTitle = "";
	private String mAppName = "";
	private String mContent = "";
	private String mUrl = "";
	/**
	 * The image fields start as null, unlike the text fields. SystemPlatform uses the bitmap only
	 * when this path is empty, so a path that is set takes precedence over a bitmap.
	 */
	private String mImagePath;
	private Bitmap mImageBitmap;

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getAppName() {
		return mAppName;
	}

	public void setAppName(String appName) {
		mAppName = appName;
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String content) {
		mContent = content;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public String getImagePath() {
		return mImagePath;
	}

	public void setImagePath(String imagePath) {
		mImagePath = imagePath;
	}

	public Bitmap getImageBitmap() {
		return mImageBitmap;
	}

	public void setImageBitmap(Bitmap bitmap) {
		mImageBitmap = bitmap;
	}
}
