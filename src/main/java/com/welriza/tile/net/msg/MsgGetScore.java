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
        String url = System.getProperty("tile.rank.server", "http://203.0.113.10:9080") + "/rank-base";
        return url;
    }

    @Override
    public Object handleData(String rawData) {
        return rawData;
    }
}
