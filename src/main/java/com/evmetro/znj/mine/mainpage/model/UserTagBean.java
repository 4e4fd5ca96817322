package com.evmetro.znj.mine.mainpage.model;

/**
 * A tag: its id, its name and the page that tells how to apply for it.
 */
public class UserTagBean {
    private int tagId;
    private String name;
    private String linkUrl;

    public int getTagId() {
        return tagId;
    }

    public String getName() {
        return name;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
