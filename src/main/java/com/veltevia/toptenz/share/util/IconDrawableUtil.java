package com.veltevia.toptenz.share.util;

import com.veltevia.toptenz.R;

/**
 * The icon shown for a share platform.
 */
public class IconDrawableUtil {
	public static final int PLATFORM_QZONE = 20;

	public static int getIconDrawable(int platformId) {
		return platformId == PLATFORM_QZONE ? R.drawable.cm_share_qq_kongjian : R.drawable.cm_share_more;
	}
}
