/*
 * Holds one post's forum, text, author, counts and images for display, with getters only and no
 * setters.
 */
package com.evmetro.znj.mine.mainpage.model;

import com.evmetro.znj.community.forum.model.GlobalImageItemBean;

import java.util.List;

/**
 * One FM or community post of a user.
 */
public class PostItemBean {
    /**
     * The int fields default to 0 when nothing fills them.
     */
    private int id;
    private int forumId;
    private String forumName;
    private String subject;
    private String content;
    private int attribute;
    private String createTime;
    private String userName;
    /** The author's avatar. */
    private String imgUrl;
    private int medalLevel;
    /**
     * The click, comment and reward counts are strings, so any sum or comparison needs parsing
     * first.
     */
    private String clickNum;
    private String commentNum;
    private String rewardNum;
    /**
     * The field has no default, so it is null when nothing fills it; code that iterates it must
     * allow for that.
     */
    private List<GlobalImageItemBean> bcImgList;

    public int getId() {
        return id;
    }

    public int getForumId() {
        return forumId;
    }

    public String getForumName() {
        return forumName;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public int getAttribute() {
        return attribute;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getMedalLevel() {
        return medalLevel;
    }

    public String getClickNum() {
        return clickNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getRewardNum() {
        return rewardNum;
    }

    public List<GlobalImageItemBean> getBcImgList() {
        return bcImgList;
    }
}
