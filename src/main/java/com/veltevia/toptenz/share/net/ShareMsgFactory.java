/*
 * Factory that CmShareManager.init registers with AppManager; it builds the share-setting request
 * and returns null for every other view id and action id.
 */
package com.veltevia.toptenz.share.net;

import com.veltevia.toptenz.appmsg.AppMsgFactory;
import com.veltevia.toptenz.appmsg.IAppMsg;

import java.util.HashMap;

public class ShareMsgFactory implements AppMsgFactory {

    @Override
    public IAppMsg createAppMsg(int viewId, int actionId, HashMap<String, Object> sendData) {
        if (viewId == MsgActionId.VIEW_ID_SHARE && actionId == MsgActionId.GET_SHARE_SETTING) {
            return new AppSettingMsg(viewId, actionId, sendData);
        }
        return null;
    }

}
