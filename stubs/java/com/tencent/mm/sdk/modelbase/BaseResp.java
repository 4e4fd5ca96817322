/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp, written from the app's callers
 * (WXEntryActivity reads errCode against BaseResp.ErrCode). No WeChat app is present on this host.
 */
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer to a request. */
public abstract class BaseResp {

    public int errCode;
    public String errStr;
    public String transaction;

    /** The command answered (one of ConstantsAPI's COMMAND_* values). */
    public abstract int getType();

    /** Result codes of errCode. */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }
}
