package com.veltevia.toptenz.share.callback;

/**
 * Told how a share call ended, with one of ShareEvent's states and its message.
 */
public interface OnShareStateListener {
	void onShareState(int state, String msg);
}
