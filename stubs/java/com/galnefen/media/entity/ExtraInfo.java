/*
 * Stand-in for the galnefen live SDK's com.galnefen.media.entity.ExtraInfo, written from the app's
 * callers (MessageAdapter). Part of the plain galnefen stand-in (see IPlayer).
 */
package com.galnefen.media.entity;

/** The sender details of a topic message: moderator mark and avatar URL. */
public class ExtraInfo {
    private String moderator;
    private String headImg;

    public String getModerator() {
        return moderator;
    }

    public String getHeadImg() {
        return headImg;
    }
}
