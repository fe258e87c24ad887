/*
 * Defines the integer state codes and matching English messages for the outcome of a share call: 3
 * for a successful call, 4 for a failed call, 5 when the platform does not exist.
 */
package com.veltevia.toptenz.share.callback;

public class ShareEvent {
    /**
     * 调用分享成功
     */
    public static final int STATE_SHARE_ACTIVITE_SUCCESS = 3;
    /**
     * 调用分享成功
     */
    public static final String MSG_SHARE_ACTIVITE_SUCCESS = "Call share success!";
    /**
     * 调用分享失败
     */
    public static final int STATE_SHARE_ACTIVITE_FAIL = 4;
    /**
     * 调用分享失败
     */
    public static final String MSG_SHARE_ACTIVITE_FAIL = "Call share fail!";

    /**
     * 分享平台不存在
     */
    public static final int STATE_NONE_THIS_PLATFORM = 5;
    /**
     * 分享平台不存在
     */
    public static final String MSG_NONE_THIS_PLATFORM = "This platform do not exist!";


}
