/*
 * Builds an ACTION_SEND intent from the stored ShareParams, starts it inside a chooser, then
 * reports to the listener. The picture comes from the image path, or else from the bitmap, which
 * ScreenshotManager writes to a cache file. The text is the content plus the URL, or the
 * configured share content when that joined text is empty. Any exception reports the fail state,
 * is logged and makes doShare return false.
 */
package com.veltevia.toptenz.share.platform;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.veltevia.toptenz.share.SettingDispatcher;
import com.veltevia.toptenz.share.callback.ShareEvent;
import com.veltevia.toptenz.share.screenshot.ScreenshotManager;

import java.io.File;

/**
 * Shares through the system's chooser (ACTION_SEND), with the picture when there is one.
 */
class SystemPlatform extends Platform {
	/**
	 * The id that ShareAgent looks up among the configuration's ShareAppBean entries for this
	 * platform's order.
	 */
	public static final int ID = 23;

	public SystemPlatform(Context context) {
		super(context);
	}

	@Override
	public int getId() {
		return ID;
	}

	@Override
	public String getPkName() {
		return "android";
	}

	@Override
	public String getVersion() {
		return "1.0";
	}

	@Override
	public String getPlatfromName() {
		return "System";
	}

	@Override
	protected boolean doShare(boolean isSync) {
		try {
			String imgPath = mShareParams.getImagePath();
			if (TextUtils.isEmpty(imgPath) && mShareParams.getImageBitmap() != null) {
				// ScreenshotManager returns "" when the bitmap cannot be written, so the share
				// then falls back to plain text.
				imgPath = ScreenshotManager.getInstance().getMarkedBitmapPath(mContext, mShareParams.getImageBitmap());
			}
			// The two parts are joined with no separator. Content "Play" and URL "u" give "Playu".
			String content = mShareParams.getContent() + mShareParams.getUrl();
			if (TextUtils.isEmpty(content)) {
				content = SettingDispatcher.getInstance(mContext).getShareContentBean().getContent();
			}
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_SUBJECT, mShareParams.getTitle());
			intent.putExtra(Intent.EXTRA_TEXT, content);
			if (TextUtils.isEmpty(imgPath)) {
				intent.setType("text/plain");
			} else {
				intent.setType("image/*");
				// The picture is sent as a file URI of the path.
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imgPath)));
			}
			startActivity(mContext, Intent.createChooser(intent, "Share"));
			// Success here means the chooser was started, not that the user finished sharing.
			callback(ShareEvent.STATE_SHARE_ACTIVITE_SUCCESS, ShareEvent.MSG_SHARE_ACTIVITE_SUCCESS);
			return true;
		} catch (Exception e) {
			callback(ShareEvent.STATE_SHARE_ACTIVITE_FAIL, ShareEvent.MSG_SHARE_ACTIVITE_FAIL);
			fireShareExceptionReport(e);
			return false;
		}
	}
}
