package com.veltevia.toptenz.share.ui;

import android.content.Context;
import android.view.Gravity;

/**
 * The share view as a full screen.
 */
public class ShareViewStyleFullScreen extends ShareViewStyleBase {
	public ShareViewStyleFullScreen(Context context) {
		super(context, Gravity.FILL, true);
	}
}
