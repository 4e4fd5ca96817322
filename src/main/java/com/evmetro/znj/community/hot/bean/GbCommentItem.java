package com.evmetro.znj.community.hot.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A reply to a forum comment, the answer of sqComment/save and an item of sqComment/list when
 * the replies of one comment are listed; also the latest comments shown under an FM card.
 */
public class GbCommentItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("commentId")
    private String commentId;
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
    @SerializedName("content")
    private String content;
    /** 1 = written anonymously. */
    @SerializedName("isAnonymous")
    private int anonymous;
    @SerializedName("bcImgList")
    private ArrayList<GbCommentImgItem> bcImgList;

    public String getCommentId() {
        return commentId;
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

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getContent() {
        return content;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public ArrayList<GbCommentImgItem> getBcImgList() {
        return bcImgList;
    }
}
