/*
 * Stand-in for the galnefen live SDK's com.galnefen.media.entity.PictureInfo, written from the app's
 * callers (MessageAdapter). Part of the plain galnefen stand-in (see IPlayer).
 */
package com.galnefen.media.entity;

/** The picture of a "picture2" topic message: URLs and its size in pixels, as text. */
public class PictureInfo {
    private String url;
    private String thumbUrls;
    private String width;
    private String height;

    public String getUrl() {
        return url;
    }

    public String getThumbUrls() {
        return thumbUrls;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
