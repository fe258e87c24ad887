/*
 * Converts dp to pixels by the display density, and reads the window height.
 */
package com.drarivik.common.util;

import android.content.Context;

public class DimenUtils {
	public static int dp2px(Context context, float dp) {
		// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getWindowHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
