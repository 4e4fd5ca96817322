/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.constants.ConstantsAPI, written for the requests
 * the app makes (share to session or timeline, pay). No WeChat app is present on this host.
 */
package com.tencent.mm.sdk.constants;

/** Command types of BaseReq.getType and BaseResp.getType. */
public interface ConstantsAPI {
    int COMMAND_SENDMESSAGE_TO_WX = 2;
    int COMMAND_PAY_BY_WX = 5;
}
