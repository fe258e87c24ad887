/*
 * Builds the share view in code when it is constructed: a tinted, translucent backdrop holding a
 * white vertical panel with the dialog title and one button per item from CmShareManager.
 * Subclasses choose only the gravity and whether the panel spans the full width. A button shares
 * through CmShareManager with this view passed along, then calls finish. A tap on the backdrop
 * also calls finish. Once attached, the view records the FakeActivity that UiInstance currently
 * holds.
 */
package com.veltevia.toptenz.share.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevia.toptenz.share.platform.CmShareManager;
import com.veltevia.toptenz.share.platform.SharePopWindow;
import com.veltevia.toptenz.share.platform.ShareItem;
import com.veltevia.toptenz.ui.UiInstance;

/**
 * The share view's body: the title over one button per share platform, on the configured
 * background. Picking one shares through it and closes the view.
 */
abstract class ShareViewStyleBase extends SharePopWindow {
	ShareViewStyleBase(Context context, int gravity, boolean fullWidth) {
		super(context);
		setGravity(gravity);
		setBackgroundColor(getDefaultStyle().getColorBackGround());
		// Scales alpha from the 0..1 range to 0..255. The default 0.6 gives 153.
		getBackground().setAlpha((int) (255 * getDefaultStyle().getAlphaBackground()));
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		TextView title = new TextView(context);
		title.setText(getDialogTitle());
		title.setTextColor(Color.BLACK);
		panel.addView(title);
		// The items are read once, at construction, so items added later do not appear in a view
		// that is already built.
		for (final ShareItem item : CmShareManager.getInstance().getCustomShareItems()) {
			Button b = new Button(context);
			b.setText(item.getTitle());
			b.setCompoundDrawablesWithIntrinsicBounds(item.getDrawableId(), 0, 0, 0);
			b.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CmShareManager.getInstance().share(getContext(), item, ShareViewStyleBase.this);
					finish();
				}
			});
			panel.addView(b);
		}
		addView(panel, new LayoutParams(fullWidth ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Done here and not in the constructor. FakeActivity registers itself with UiInstance in
		// onCreate before setContentView attaches this view, so the activity is known only by this
		// point.
		setActivity(UiInstance.getInstance().getActivity());
	}
}
