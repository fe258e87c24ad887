/*
 * Requests a lucky chance for this device as command 1 of TileMsgFactory. The request body carries
 * the device id, and the server's JSON reply is reduced to whether the chance was granted.
 */
package com.welriza.tile.net.msg;

import com.drarivik.common.util.KInfocCommon;
import com.veltevia.toptenz.appmsg.AppMsg;
import com.welriza.utils.NativeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/** Command 1: asks for a lucky chance for this device; the listener gets a Boolean, true if granted. */
public class MsgAddLotteryChance extends AppMsg {
    public MsgAddLotteryChance(int type, int timeOut, HashMap<String, Object> params) {
        super(type, timeOut, params);
    }

    @Override
    public String getUrl() {
        return MsgGetScore.server() + "/lottery-chance";
    }

    @Override
    public HashMap<String, Object> getSendData() {
        HashMap<String, Object> data = new HashMap<String, Object>();
        // The id is read from NativeUtils' context each time the send data is built.
        data.put("androidid", KInfocCommon.getAndroidId(NativeUtils.getContext()));
        return data;
    }

    @Override
    public Object handleData(String rawData) {
        try {
            // A reply that is not JSON, or that lacks an integer "grant", gives null rather than
            // false.
            return new JSONObject(rawData).getInt("grant") == 1;
        } catch (JSONException e) {
            return null;
        }
    }
}
