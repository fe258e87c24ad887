package com.veltevia.toptenz.share.ui;

import android.content.Context;
import android.view.Gravity;

/**
 * The share view as a centred dialog.
 */
public class ShareViewStyleDialog extends ShareViewStyleBase {
	public ShareViewStyleDialog(Context context) {
		super(context, Gravity.CENTER, false);
	}
}
