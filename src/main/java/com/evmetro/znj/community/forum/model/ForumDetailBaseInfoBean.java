/*
 * Extends the shared forum base fields with the details of one forum: area id, logo and image
 * addresses, name, description, counters, collect state, a collected id and a list of top posts.
 * Fields without @SerializedName map to JSON keys of the same names when read by Gson, so renaming
 * a field changes the key that is expected. The counters replyNum, subjectNum and todayPostNum are
 * kept as strings and returned exactly as received, never parsed into numbers.
 */
package com.evmetro.znj.community.forum.model;

import com.evmetro.znj.community.forum.bean.ForumBaseBean;

import java.util.List;

public class ForumDetailBaseInfoBean extends ForumBaseBean {
    private String areaId;
    private String logo;
    private String imgUrl;
    private String name;
    private String replyNum;
    private String subjectNum;
    private String todayPostNum;
    /**
     * Stored as an int rather than a boolean; its values are not interpreted in this class.
     */
    private int isCollect;
    private String description;
    private String collectedid;

    /**
     * Stays null when the source data has no such entry, so readers must allow for a null list as
     * well as an empty one.
     */
    private List<ForumDetailPostItemBean> topPostList;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public String getSubjectNum() {
        return subjectNum;
    }

    public void setSubjectNum(String subjectNum) {
        this.subjectNum = subjectNum;
    }

    public String getTodayPostNum() {
        return todayPostNum;
    }

    public void setTodayPostNum(String todayPostNum) {
        this.todayPostNum = todayPostNum;
    }

    public List<ForumDetailPostItemBean> getTopPostList() {
        return topPostList;
    }

    public void setTopPostList(List<ForumDetailPostItemBean> topPostList) {
        this.topPostList = topPostList;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getCollectedid() {
        return collectedid;
    }

    public void setCollectedid(String collectedid) {
        this.collectedid = collectedid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
