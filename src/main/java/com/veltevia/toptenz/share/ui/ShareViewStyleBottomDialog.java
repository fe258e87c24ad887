package com.veltevia.toptenz.share.ui;

import android.content.Context;
import android.view.Gravity;

/**
 * The share view as a sheet at the bottom.
 */
public class ShareViewStyleBottomDialog extends ShareViewStyleBase {
	public ShareViewStyleBottomDialog(Context context) {
		super(context, Gravity.BOTTOM, true);
	}
}
