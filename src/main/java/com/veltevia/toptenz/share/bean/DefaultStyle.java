package com.veltevia.toptenz.share.bean;

import android.graphics.Color;

/**
 * How the share view looks: style 1 full screen, 2 dialog, 3 bottom sheet (also for anything
 * else), whether icons animate, and the background's alpha and colour.
 */
public class DefaultStyle {
	private int mStyle = 3;
	private boolean mIsIconAnimation;
	private float mAlphaBackground = 0.6f;
	private int mColorBackGround = Color.BLACK;

	public int getStyle() {
		return mStyle;
	}

	/** A value that is not a number keeps the current style. */
	public void setStyle(String style) {
		try {
			mStyle = Integer.parseInt(style.trim());
		} catch (NumberFormatException e) {
			// keep the current style
		}
	}

	public boolean isIconAnimation() {
		return mIsIconAnimation;
	}

	public void setIsIconAnimation(String animation) {
		mIsIconAnimation = "1".equals(animation);
	}

	public float getAlphaBackground() {
		return mAlphaBackground;
	}

	/** Alpha from 0 to 1; other values keep the current one. */
	public void setAlphaBackground(String alpha) {
		try {
			float a = Float.parseFloat(alpha.trim());
			if (a >= 0 && a <= 1) {
				mAlphaBackground = a;
			}
		} catch (NumberFormatException e) {
			// keep the current alpha
		}
	}

	public int getColorBackGround() {
		return mColorBackGround;
	}

	/** A colour such as "#000000"; one that does not parse keeps the current colour. */
	public void setColorBackGround(String color) {
		try {
			mColorBackGround = Color.parseColor(color.trim());
		} catch (RuntimeException e) {
			// "" or a malformed colour: keep the current one
		}
	}
}
