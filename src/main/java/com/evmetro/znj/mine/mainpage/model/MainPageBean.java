/*
 * Carries the data for a user's home page: id, name, head image, level, the attentNum and
 * beAttentNum counts, the post and comment counts, and a list of home page images. It only stores
 * and returns values through getters and setters, with no checks. Unset numbers read as 0, and
 * unset strings and the list read as null.
 */
package com.evmetro.znj.mine.mainpage.model;

import java.util.List;

public class MainPageBean {

    /**
     * An int, so an unset id reads as 0 and cannot be told apart from an id of 0.
     */
    private int userId;
    private String userName;
    private String headimg;
    private int userLevel;
    private int attentNum;
    private int beAttentNum;
    private String title;
    /**
     * Kept as an int rather than a boolean; the values it holds depend on whoever sets it.
     */
    private int hasAttention;
    private int bcPostNum; // 发帖数
    private int bcCommentNum; // 评论数
    private int sqPostNum; // 社区发帖数
    private int sqCommentNum; // 社区评论数
    /**
     * Stored and returned by reference, so changes made through getHomepageImgList show in the
     * bean.
     */
    private List<MainPageImageBean> homepageImgList;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getAttentNum() {
        return attentNum;
    }

    public void setAttentNum(int attentNum) {
        this.attentNum = attentNum;
    }

    public int getBeAttentNum() {
        return beAttentNum;
    }

    public void setBeAttentNum(int beAttentNum) {
        this.beAttentNum = beAttentNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MainPageImageBean> getHomepageImgList() {
        return homepageImgList;
    }

    public void setHomepageImgList(List<MainPageImageBean> homepageImgList) {
        this.homepageImgList = homepageImgList;
    }

    public int getHasAttention() {
        return hasAttention;
    }

    public void setHasAttention(int hasAttention) {
        this.hasAttention = hasAttention;
    }

    public int getBcPostNum() {
        return bcPostNum;
    }

    public void setBcPostNum(int bcPostNum) {
        this.bcPostNum = bcPostNum;
    }

    public int getBcCommentNum() {
        return bcCommentNum;
    }

    public void setBcCommentNum(int bcCommentNum) {
        this.bcCommentNum = bcCommentNum;
    }

    public int getSqPostNum() {
        return sqPostNum;
    }

    public void setSqPostNum(int sqPostNum) {
        this.sqPostNum = sqPostNum;
    }

    public int getSqCommentNum() {
        return sqCommentNum;
    }

    public void setSqCommentNum(int sqCommentNum) {
        this.sqCommentNum = sqCommentNum;
    }
}
