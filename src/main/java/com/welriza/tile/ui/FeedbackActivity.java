/*
 * Builds a plain vertical form in code, with no layout file. It has a text box, an e-mail box and
 * a button. The button's click sends both through KinfocHelper.reportFeedback and closes the
 * screen.
 */
package com.welriza.tile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drarivik.common.myinfoc.KinfocHelper;
import com.welriza.R;

/**
 * The player's feedback: a text and an optional e-mail address, sent as a report.
 */
public class FeedbackActivity extends Activity {
	EditText mContent;
	EditText mEmail;

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, FeedbackActivity.class);
		// Started from a context that is not an activity, such as a service or the application,
		// the activity needs its own task, hence the new-task flag.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		mContent = new EditText(this);
		mContent.setHint(R.string.feedback_content_hint);
		mEmail = new EditText(this);
		mEmail.setHint(R.string.feedback_mail_hint);
		Button send = new Button(this);
		send.setText(R.string.feedback_submit);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		root.addView(mContent);
		root.addView(mEmail);
		root.addView(send);
		setContentView(root);
	}

	/** An empty text is not sent. */
	void send() {
		// The text is trimmed first, so input of only spaces counts as empty. The hint string
		// doubles as the toast message.
		String content = mContent.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, R.string.feedback_content_hint, Toast.LENGTH_SHORT).show();
			return;
		}
		// The e-mail is sent trimmed and may be empty; the screen closes only after a send.
		KinfocHelper.reportFeedback(content, mEmail.getText().toString().trim());
		finish();
	}
}
