package com.ixvotec.internalpush;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.ixvotec.internalpush.data.InfoForShowResultPg;
import com.ixvotec.internalpush.data.ParseCloudDataBase;
import com.ixvotec.internalpush.data.ParseCloudDataSimple;
import com.ixvotec.openscreen.R;

/**
 * The full-screen recommendation shown at start-up (mode 1) or on coming back (mode 2), from
 * section "section_open_screen": the entry's picture with a try and a close button.
 */
public class OpenScreen {
	public static final String SECTION = "section_open_screen";
	public static final int MODE_START_UP = 1;
	public static final int MODE_BACK = 2;
	private static OpenScreen sInst;

	private ParseCloudDataSimple mData;
	private Dialog mDialog;

	public static synchronized OpenScreen getInst() {
		if (sInst == null) {
			sInst = new OpenScreen();
		}
		return sInst;
	}

	synchronized ParseCloudDataSimple data(Context context) {
		if (mData == null) {
			mData = new ParseCloudDataSimple(context, SECTION);
		}
		return mData;
	}

	synchronized void init(Context context) {
		mData = new ParseCloudDataSimple(context, SECTION);
	}

	/** Not while one shows, and only for the two modes. */
	public boolean canShow(Activity activity, int mode) {
		if (activity == null || (mode != MODE_START_UP && mode != MODE_BACK) || isShowing()) {
			return false;
		}
		return data(activity).canShow(false);
	}

	public boolean isShowing() {
		return mDialog != null && mDialog.isShowing();
	}

	public void show(final Activity activity) {
		final ParseCloudDataBase.Info info = data(activity).getShowable();
		if (info == null) {
			return;
		}
		data(activity).getInfoForShow();
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.activity_open_screen);
		((ImageView) dialog.findViewById(R.id.ad_bg_image)).setImageBitmap(BitmapFactory.decodeFile(info.getLocalPathIconImg()));
		dialog.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.try_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				data(activity).onClicked(info.getProId());
				ReportInfocHelper.getInst().reportNeituiApp(2, 2, info.getPkgName(), info.getProId(), "", 0);
				InternalPushManager.jump(activity, new InfoForShowResultPg(info));
				dialog.dismiss();
			}
		});
		mDialog = dialog;
		dialog.show();
		ReportInfocHelper.getInst().reportNeituiApp(2, 1, info.getPkgName(), info.getProId(), "", 0);
	}
}
