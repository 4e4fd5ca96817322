/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelmsg.WXMediaMessage, written from the app's
 * callers (ShareUtil). No WeChat app is present on this host; see IWXAPI.
 */
package com.tencent.mm.sdk.modelmsg;

/** The message shared to WeChat: title, description, a thumbnail and the media (e.g. a web page). */
public class WXMediaMessage {

    /** WeChat's limits on the parts of a message. */
    static final int TITLE_LENGTH_LIMIT = 512;
    static final int DESCRIPTION_LENGTH_LIMIT = 1024;
    static final int THUMB_LENGTH_LIMIT = 32768;

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** False when the media is missing or invalid, or a part is over WeChat's limit. */
    final boolean checkArgs() {
        if (mediaObject == null || !mediaObject.checkArgs()) {
            return false;
        }
        if (title != null && title.length() > TITLE_LENGTH_LIMIT) {
            return false;
        }
        if (description != null && description.length() > DESCRIPTION_LENGTH_LIMIT) {
            return false;
        }
        return thumbData == null || thumbData.length <= THUMB_LENGTH_LIMIT;
    }

    /** The media part of a message. */
    public interface IMediaObject {
        boolean checkArgs();
    }
}
