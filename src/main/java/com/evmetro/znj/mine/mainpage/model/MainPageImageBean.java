package com.evmetro.znj.mine.mainpage.model;

/**
 * One photo of a user's photo wall.
 */
public class MainPageImageBean {
    private String homepageImgId;
    private String imgUrl;
    /** 1 for the photo used as the page background. */
    private int isBackground;

    public String getHomepageImgId() {
        return homepageImgId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIsBackground() {
        return isBackground;
    }

    public void setIsBackground(int isBackground) {
        this.isBackground = isBackground;
    }
}
