/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI, written from the app's callers
 * (ShareUtil, WXEntryActivity, the WeChat pay entry). No WeChat app is present on this host.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** The app's line to the WeChat app. */
public interface IWXAPI {

    /** Registers the app id with WeChat; false when WeChat is not there to register with. */
    boolean registerApp(String appId);

    /** Whether the WeChat app is installed. */
    boolean isWXAppInstalled();

    /** The SDK level of the installed WeChat; 0 when none is installed. */
    int getWXAppSupportAPI();

    /** Hands a request to WeChat; false when it could not be sent. */
    boolean sendReq(BaseReq req);

    /**
     * Reads a request or response that WeChat put into an intent and passes it to the handler;
     * false when the intent did not come from WeChat.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
