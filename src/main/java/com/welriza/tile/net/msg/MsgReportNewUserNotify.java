package com.welriza.tile.net.msg;

import com.veltevia.toptenz.appmsg.AppMsg;

import java.util.HashMap;

/** Command 3: reports the new user's notification shown (type 1) or clicked (type 2). */
public class MsgReportNewUserNotify extends AppMsg {
    public MsgReportNewUserNotify(int type, int timeOut, HashMap<String, Object> params) {
        super(type, timeOut, params);
    }

    @Override
    public String getUrl() {
        return MsgGetScore.server() + "/new-user-notify/report";
    }

    @Override
    public Object handleData(String rawData) {
        return rawData;
    }
}
