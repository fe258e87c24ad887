/*
 * Asks the server whether the active event is on, as command 0 of TileMsgFactory, and turns its
 * JSON reply into a Boolean.
 */
package com.welriza.tile.net.msg;

import com.veltevia.toptenz.appmsg.AppMsg;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/** Command 0: whether the active event is on; the listener gets a Boolean. */
public class MsgGetActiveSwitch extends AppMsg {
    public MsgGetActiveSwitch(int type, int timeOut, HashMap<String, Object> params) {
        super(type, timeOut, params);
    }

    @Override
    public String getUrl() {
        return MsgGetScore.server() + "/active-switch";
    }

    @Override
    public Object handleData(String rawData) {
        try {
            // A "switch" value other than 1 means off. A reply that is not JSON or lacks an
            // integer "switch" gives null.
            return new JSONObject(rawData).getInt("switch") == 1;
        } catch (JSONException e) {
            return null;
        }
    }
}
