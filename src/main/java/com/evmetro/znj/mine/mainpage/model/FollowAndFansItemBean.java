package com.evmetro.znj.mine.mainpage.model;

/**
 * One user in a followers or following list.
 */
public class FollowAndFansItemBean {
    private int userId;
    private String userName;
    private String headimg;
    private int userLevel;
    /** The user's motto. */
    private String title;
    /** 0 when the current user does not follow back. */
    private int hasAttenEachOther;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadimg() {
        return headimg;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getTitle() {
        return title;
    }

    public int getHasAttenEachOther() {
        return hasAttenEachOther;
    }
}
