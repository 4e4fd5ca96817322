package com.evmetro.znj.community.forum.bean;

import com.evmetro.znj.community.hot.bean.GbCommentImgItem;
import com.evmetro.znj.community.hot.bean.GbCommentItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A comment on a forum post (an item of sqComment/list and of the post's sqCommentList): the
 * comment on its floor, with the first of its replies (sqCommentList) and how many replies it has
 * in all (sonCommentNum).
 */
public class ForumCommentItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("commentId")
    private String commentId;
    @SerializedName("postId")
    private int postId;
    @SerializedName("uid")
    private int uid;
    @SerializedName("imgUrl")
    private String imgUrl;// 用户头像
    @SerializedName("userName")
    private String userName;
    @SerializedName("medalLevel")
    private int medalLevel;
    /** 1 = written by the post's author. */
    @SerializedName("isHost")
    private int isHost;
    @SerializedName("createTime")
    private String createTime;
    /** 0 = shown; 1 and 2 = deleted (by its writer, by a moderator). */
    @SerializedName("status")
    private int status;
    /** The floor number of the comment under its post. */
    @SerializedName("floor")
    private int floor;
    @SerializedName("content")
    private String content;
    /** 1 = written anonymously. */
    @SerializedName("isAnonymous")
    private int anonymous;
    @SerializedName("bcImgList")
    private ArrayList<GbCommentImgItem> bcImgList;
    @SerializedName("sqCommentList")
    private ArrayList<GbCommentItem> sqCommentList;
    @SerializedName("sonCommentNum")
    private int sonCommentNum;

    public String getCommentId() {
        return commentId;
    }

    public int getPostId() {
        return postId;
    }

    public int getUid() {
        return uid;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUserName() {
        return userName;
    }

    public int getMedalLevel() {
        return medalLevel;
    }

    public int getIsHost() {
        return isHost;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFloor() {
        return floor;
    }

    public String getContent() {
        return content;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public ArrayList<GbCommentImgItem> getBcImgList() {
        return bcImgList;
    }

    public ArrayList<GbCommentItem> getSqCommentList() {
        return sqCommentList;
    }

    public void setSqCommentList(ArrayList<GbCommentItem> sqCommentList) {
        this.sqCommentList = sqCommentList;
    }

    public int getSonCommentNum() {
        return sonCommentNum;
    }

    public void setSonCommentNum(int sonCommentNum) {
        this.sonCommentNum = sonCommentNum;
    }
}
