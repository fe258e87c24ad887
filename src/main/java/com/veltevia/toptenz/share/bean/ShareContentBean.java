/*
 * Holds the share title, the body text and three screenshot texts as plain get/set pairs, with no
 * checks or parsing.
 */
package com.veltevia.toptenz.share.bean;

/**
 * The share text of the configuration in the chosen language, and its screenshot texts.
 */
public class ShareContentBean {
	/**
	 * Each field starts as "" so a reader that never had it set gets empty text and not null. A
	 * setter given null still stores null, since none of them checks.
	 */
	private String mTitle = "";
	private String mContent = "";
	private String mScreenshotName = "";
	private String mScreenshotContent = "";
	private String mScreenshotStyle = "";

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String content) {
		mContent = content;
	}

	public String getScreenshotName() {
		return mScreenshotName;
	}

	public void setScreenshotName(String name) {
		mScreenshotName = name;
	}

	public String getScreenshotContent() {
		return mScreenshotContent;
	}

	public void setScreenshotContent(String content) {
		mScreenshotContent = content;
	}

	public String getScreenshotStyle() {
		return mScreenshotStyle;
	}

	public void setScreenshotStyle(String style) {
		mScreenshotStyle = style;
	}
}
