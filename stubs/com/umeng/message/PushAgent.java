/*
 * Stand-in for Umeng's push agent. It keeps the enabled state, channel and handlers; no push
 * server can be reached, so the device never registers and pushes arrive only through the
 * message handler that getMessageHandler returns; see README (stubs/).
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent sInstance;

    private UmengMessageHandler mMessageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler mClickHandler = new UmengNotificationClickHandler();
    private final com.umeng.message.tag.TagManager mTagManager = new com.umeng.message.tag.TagManager();
    private boolean mEnabled;
    private String mChannel;

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void onAppStart() {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return mMessageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mClickHandler = handler;
    }

    public void setDebugMode(boolean debug) {
    }

    public void enable() {
        mEnabled = true;
    }

    public void disable() {
        mEnabled = false;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setMessageChannel(String channel) {
        mChannel = channel;
    }

    public boolean isRegistered() {
        return false;
    }

    public boolean addAlias(String alias, String type) throws Exception {
        throw new Exception("push server unreachable");
    }

    public com.umeng.message.tag.TagManager getTagManager() {
        return mTagManager;
    }
}
