package com.welriza.tile.mytimepush.misc;

/**
 * Told by HomeWatcher when the Home key is pressed or held.
 */
public interface OnHomePressedListener {
	void onHomePressed();

	void onHomeLongPressed();
}
