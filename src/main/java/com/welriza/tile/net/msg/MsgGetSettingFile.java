/*
 * Requests the settings service's /time endpoint, sending the device's Android ID and the app
 * version code as query parameters, and returns the raw response text.
 */
package com.welriza.tile.net.msg;

import com.veltevia.toptenz.appmsg.AppMsg;
import com.drarivik.common.util.KInfocCommon;
import com.welriza.utils.NativeUtils;

import java.util.HashMap;

public class MsgGetSettingFile extends AppMsg {
    public MsgGetSettingFile(int type, int timeOut, HashMap<String, Object> params) {
        super(type, timeOut, params);
    }

    @Override
    public String getUrl() {
        StringBuffer buff = new StringBuffer();
        // The tile.settings.server system property overrides the default host; both parameter
        // values are appended exactly as returned.
        buff.append(System.getProperty("tile.settings.server", "http://game-settings.example") + "/time?");
        buff.append("androidid=");
        buff.append(KInfocCommon.getAndroidId(NativeUtils.getContext()));
        buff.append("&ver=");
        buff.append(KInfocCommon.getVersionCode(NativeUtils.getContext()));

        return buff.toString();
    }

    @Override
    public Object handleData(String rawData) {
        return rawData;
    }
}
