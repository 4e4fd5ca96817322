/*
 * Holds one followed forum as Gson reads it from JSON, each field filled from the key named in its
 * SerializedName annotation, on top of whatever ForumBaseBean carries. The adapter reads the name,
 * logo, color and the three counts. The check and post-permission fields are carried but not read
 * in these files. A key missing from the JSON leaves a String field null and an int field 0.
 */
package com.evmetro.znj.community.follow.bean;

import com.evmetro.znj.community.forum.bean.ForumBaseBean;
import com.google.gson.annotations.SerializedName;

public class ForumModuleChildItem extends ForumBaseBean {
    @SerializedName("name")
    private String name;
    @SerializedName("logo")
    private String logo;
    /**
     * The three counts are kept as text, so they are shown exactly as received and never parsed
     * into numbers.
     */
    @SerializedName("subjectNum")
    private String subjectNum;
    @SerializedName("replyNum")
    private String replyNum;
    @SerializedName("todayPostNum")
    private String todayPostNum;
    /**
     * The adapter applies this to the forum name only when it has the "#RRGGBB" form. Anything
     * else, including null, keeps the row's default name color.
     */
    @SerializedName("color")
    private String color;
    @SerializedName("needCheck")
    private String needCheck;
    /**
     * These four post fields are plain ints, so an absent key reads back as 0 rather than null.
     */
    @SerializedName("userLevelPost")
    private int userLevelPost;
    @SerializedName("isCertificationPost")
    private int isCertificationPost;
    @SerializedName("isSignInPost")
    private int isSignInPost;
    @SerializedName("isLabelPost")
    private int isLabelPost;

    /**
     * The accessors read and write the fields directly, with no validation or conversion.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSubjectNum() {
        return subjectNum;
    }

    public void setSubjectNum(String subjectNum) {
        this.subjectNum = subjectNum;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public String getTodayPostNum() {
        return todayPostNum;
    }

    public void setTodayPostNum(String todayPostNum) {
        this.todayPostNum = todayPostNum;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getNeedCheck() {
        return needCheck;
    }

    public void setNeedCheck(String needCheck) {
        this.needCheck = needCheck;
    }

    public int getUserLevelPost() {
        return userLevelPost;
    }

    public void setUserLevelPost(int userLevelPost) {
        this.userLevelPost = userLevelPost;
    }

    public int getIsCertificationPost() {
        return isCertificationPost;
    }

    public void setIsCertificationPost(int isCertificationPost) {
        this.isCertificationPost = isCertificationPost;
    }

    public int getIsSignInPost() {
        return isSignInPost;
    }

    public void setIsSignInPost(int isSignInPost) {
        this.isSignInPost = isSignInPost;
    }

    public int getIsLabelPost() {
        return isLabelPost;
    }

    public void setIsLabelPost(int isLabelPost) {
        this.isLabelPost = isLabelPost;
    }
}
