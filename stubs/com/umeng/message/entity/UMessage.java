/*
 * Stand-in for Umeng's push message: the fields read from a message's JSON body; see README
 * (stubs/).
 */
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    public String title;
    public String text;
    public String custom;

    private final JSONObject mRaw;

    public UMessage(JSONObject raw) {
        mRaw = raw;
        JSONObject body = raw.optJSONObject("body");
        if (body != null) {
            title = body.optString("title", null);
            text = body.optString("text", null);
            custom = body.optString("custom", null);
        }
    }

    public JSONObject getRaw() {
        return mRaw;
    }
}
