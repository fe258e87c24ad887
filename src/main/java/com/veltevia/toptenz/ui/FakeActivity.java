package com.veltevia.toptenz.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * A see-through activity that shows the view UiInstance hands it, such as the share view; with
 * none it closes at once.
 */
public class FakeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = UiInstance.getInstance().takePendingView(this);
		if (view == null) {
			finish();
			return;
		}
		setContentView(view);
	}

	@Override
	protected void onDestroy() {
		UiInstance.getInstance().onActivityGone(this);
		super.onDestroy();
	}
}
