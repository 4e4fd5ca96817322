/*
 * Stand-in for the galnefen live SDK's com.galnefen.media.entity.PictureInfo, written from the app's
 * callers (MessageAdapter). Part of the galnefen stand-in: IPlayer's topic room makes it from an
 * uploaded local file.
 */
package com.galnefen.media.entity;

/** The picture of a "picture2" topic message: URLs and its size in pixels, as text. */
public class PictureInfo {
    private String url;
    private String thumbUrls;
    private String width;
    private String height;

    public PictureInfo(String url, String thumbUrls, String width, String height) {
        this.url = url;
        this.thumbUrls = thumbUrls;
        this.width = width;
        this.height = height;
    }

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
