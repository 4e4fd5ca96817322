/*
 * Stand-in for the galnefen live SDK's com.galnefen.media.entity.ExtraInfo, written from the app's
 * callers (MessageAdapter). Part of the galnefen stand-in: IPlayer's topic room fills it from the
 * sender's CallerInfo (identity, headUrl).
 */
package com.galnefen.media.entity;

/** The sender details of a topic message: moderator mark and avatar URL. */
public class ExtraInfo {
    private String moderator;
    private String headImg;

    public ExtraInfo(String moderator, String headImg) {
        this.moderator = moderator;
        this.headImg = headImg;
    }

    public String getModerator() {
        return moderator;
    }

    public String getHeadImg() {
        return headImg;
    }
}
