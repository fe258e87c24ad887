package com.veltevia.toptenz.appmsg;

import java.util.HashMap;

/**
 * Builds the request for a view id and action id, or null when it has none for them.
 */
public interface AppMsgFactory {
	IAppMsg createAppMsg(int viewId, int actionId, HashMap<String, Object> sendData);
}
