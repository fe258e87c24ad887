/*
 * Builds the request for the rank service at the shared base address plus "/rank-base" and returns
 * the response text unchanged.
 */
package com.welriza.tile.net.msg;

import com.veltevia.toptenz.appmsg.AppMsg;

import java.util.HashMap;

public class MsgGetScore extends AppMsg {
    private static final String TAG = "MsgGetScore";

    public MsgGetScore(int type, int timeOut, HashMap<String, Object> params) {
        super(type, timeOut, params);
    }

    @Override
    public String getUrl() {
        return server() + "/rank-base";
    }

    /** The game server's base address, shared by the game's requests to it. */
    static String server() {
        // The tile.rank.server system property, when set, overrides the built-in address;
        // package-private so other requests here can reuse it.
        return System.getProperty("tile.rank.server", "http://203.0.113.10:9080");
    }

    @Override
    public Object handleData(String rawData) {
        return rawData;
    }
}
