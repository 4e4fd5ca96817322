/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelmsg.WXWebpageObject, written from the app's
 * callers (ShareUtil shares web pages). No WeChat app is present on this host; see IWXAPI.
 */
package com.tencent.mm.sdk.modelmsg;

/** A web page to share: its URL. */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    private static final int URL_LENGTH_LIMIT = 10240;

    public String webpageUrl;

    @Override
    public boolean checkArgs() {
        return webpageUrl != null && !webpageUrl.isEmpty() && webpageUrl.length() <= URL_LENGTH_LIMIT;
    }
}
