package com.veltevia.toptenz.share.callback;

public interface OnShareStateListener {
}
