/*
 * Factory that CmShareManager.init registers with AppManager; createAppMsg returns null for every
 * view id and action id.
 */
package com.veltevia.toptenz.share.net;

import com.veltevia.toptenz.appmsg.AppMsgFactory;
import com.veltevia.toptenz.appmsg.IAppMsg;

import java.util.HashMap;

public class ShareMsgFactory implements AppMsgFactory {

    @Override
    public IAppMsg createAppMsg(int viewId, int actionId, HashMap<String, Object> sendData) {
        return null;
    }

}
