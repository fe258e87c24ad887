package com.veltevia.toptenz.share.net;

/**
 * msg.what
 * @ClassName: MsgActionId
 */
public class MsgActionId {
}
