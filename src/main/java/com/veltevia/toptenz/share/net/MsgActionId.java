package com.veltevia.toptenz.share.net;

/**
 * msg.what
 * @ClassName: MsgActionId
 */
public class MsgActionId {
    public static final int VIEW_ID_SHARE = 100;
    public static final int GET_SHARE_SETTING = 1;
}
