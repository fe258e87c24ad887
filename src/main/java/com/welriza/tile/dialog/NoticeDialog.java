package com.welriza.tile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivik.common.myinfoc.KinfocHelper;
import com.welriza.utils.basegameutils.BaseGameActivity;

/**
 * A notice over the game (a campaign's billboard, the music offer): its text and one button.
 * Showing and pressing it are reported with the campaign id and board type; while it shows,
 * BaseGameActivity knows a notice is up.
 */
public class NoticeDialog extends Dialog {
	public static final byte ACTION_SHOW = 1;
	public static final byte ACTION_CLICK = 2;

	private final int mActiveId;
	private final int mBoardType;

	public NoticeDialog(Context context, String content, String buttonText, int activeId, int boardType) {
		super(context);
		mActiveId = activeId;
		mBoardType = boardType;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(context);
		text.setText(content);
		Button button = new Button(context);
		button.setText(buttonText);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KinfocHelper.reportWhitetileBillboad(ACTION_CLICK, (byte) mBoardType, (short) mActiveId);
				dismiss();
			}
		});
		root.addView(text);
		root.addView(button);
		setContentView(root);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				BaseGameActivity.setHasNoticeDialog(false);
			}
		});
	}

	@Override
	public void show() {
		BaseGameActivity.setHasNoticeDialog(true);
		super.show();
		KinfocHelper.reportWhitetileBillboad(ACTION_SHOW, (byte) mBoardType, (short) mActiveId);
	}
}
