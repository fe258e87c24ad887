package com.welriza.tile.net.msg;

import com.veltevia.toptenz.appmsg.AppMsg;
import com.welriza.bean.NewUserNotifyInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Command 2: the new user's notification; the listener gets a NewUserNotifyInfo, whose notify
 * time (seconds into the day) is -1 when there is none to show.
 */
public class MsgGetNewUserNotify extends AppMsg {
    public MsgGetNewUserNotify(int type, int timeOut, HashMap<String, Object> params) {
        super(type, timeOut, params);
    }

    @Override
    public String getUrl() {
        return MsgGetScore.server() + "/new-user-notify";
    }

    @Override
    public Object handleData(String rawData) {
        try {
            JSONObject json = new JSONObject(rawData);
            NewUserNotifyInfo info = new NewUserNotifyInfo();
            info.setTitle(json.optString("title"));
            info.setContent(json.optString("content"));
            info.setNotifyTime(json.optLong("notify_time", -1));
            return info;
        } catch (JSONException e) {
            return null;
        }
    }
}
