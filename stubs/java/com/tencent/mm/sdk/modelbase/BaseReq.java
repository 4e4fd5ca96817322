/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq, written from the app's callers
 * (ShareUtil, WXEntryActivity). No WeChat app is present on this host; see IWXAPI.
 */
package com.tencent.mm.sdk.modelbase;

/** A request the app sends to WeChat (or WeChat sends to the app). */
public abstract class BaseReq {

    /** The app's own id for the request, returned in the response. */
    public String transaction;

    /** The command this request carries (one of ConstantsAPI's COMMAND_* values). */
    public abstract int getType();

    /** False when a required field is missing or too long for WeChat. */
    public abstract boolean checkArgs();
}
