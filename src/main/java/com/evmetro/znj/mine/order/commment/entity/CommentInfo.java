/*
 * Holds one comment with read-only fields, except goodName and goodImg, which can also be set
 * after the object exists.
 */
package com.evmetro.znj.mine.order.commment.entity;

import java.util.List;

/**
 * One goods comment, with its follow-up and the shop's replies.
 */
public class CommentInfo {
    /**
     * No constructor or setter assigns these fields, so they keep the Java defaults (0 or null)
     * unless they are filled by reflection.
     */
    private int id;
    private int uid;
    private String nickName;
    private String headImg;
    private int userLevel;
    private int commentRank;
    private String content;
    private String createTime;
    private List<String> imgUrls;
    private String specificationString;
    private String shopComment;
    /** The follow-up comment. */
    private String userComment1;
    private String userComment1Date;
    private List<String> appendImgUrls;
    /** The shop's reply to the follow-up. */
    private String shopComment1;
    /** Bit 1 set when the current user has tipped it. */
    private int hasPraise;
    private int praiseNum;
    private String goodName;
    private String goodImg;

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public int getCommentRank() {
        return commentRank;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<String> getImgUrls() {
        // Returns the stored list itself, not a copy, so changes made by a caller show here; it is
        // null when never set, so check before iterating.
        return imgUrls;
    }

    public String getSpecificationString() {
        return specificationString;
    }

    public String getShopComment() {
        return shopComment;
    }

    public String getUserComment1() {
        return userComment1;
    }

    public String getUserComment1Date() {
        return userComment1Date;
    }

    public List<String> getAppendImgUrls() {
        // Same as getImgUrls: the stored list or null, never a copy.
        return appendImgUrls;
    }

    public String getShopComment1() {
        return shopComment1;
    }

    public int getHasPraise() {
        return hasPraise;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public String getGoodName() {
        return goodName;
    }

    /**
     * goodName and goodImg are the only fields with setters, so the goods shown beside a comment
     * can be changed after the comment is built.
     */
    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodImg() {
        return goodImg;
    }

    public void setGoodImg(String goodImg) {
        this.goodImg = goodImg;
    }
}
