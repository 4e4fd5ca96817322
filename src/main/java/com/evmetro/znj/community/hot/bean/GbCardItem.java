package com.evmetro.znj.community.hot.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A card (post) of an FM programme's forum, an item of bcPost/list: pinned posts, replays of
 * the programme (type "3") and users' posts, with their pictures and latest comments.
 */
public class GbCardItem {
    @SerializedName("postId")
    private int postId; // the post id
    @SerializedName("id")
    private int id;
    @SerializedName("uid")
    private String uid; // the writer's uid
    @SerializedName("userName")
    private String userName;
    @SerializedName("imgUrl")
    private String imgUrl; // the writer's avatar
    @SerializedName("medalLevel")
    private int medalLevel;
    @SerializedName("isHost")
    private String isHost; // "1" = written by the host
    @SerializedName("subject")
    private String subject;
    @SerializedName("content")
    private String content;
    @SerializedName("color")
    private String color; // title colour, "#RRGGBB"
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("isTop")
    private String isTop; // "1" = pinned
    @SerializedName("type")
    private String type; // "3" = a replay of the programme
    @SerializedName("seeLevel")
    private String seeLevel; // "1" = only some users may read it
    @SerializedName("isRec")
    private String isRec; // "1" = recommended
    @SerializedName("isReward")
    private String isReward; // "1" = the current user tipped it
    @SerializedName("commentNum")
    private String commentNum;
    @SerializedName("rewardNum")
    private String rewardNum;
    @SerializedName("programLogo")
    private String programLogo; // the programme's logo
    @SerializedName("startTime")
    private String startTime; // start of the replayed broadcast, as shown
    @SerializedName("endTime")
    private String endTime; // end of the replayed broadcast, as shown
    @SerializedName("videoUrl")
    private String videoUrl;
    @SerializedName("gbImgList")
    private ArrayList<GbCommentImgItem> gbImgList;
    @SerializedName("gbCommentsList")
    private ArrayList<GbCommentItem> gbCommentsList; // the latest comments

    public int getPostId() {
        return postId;
    }

    public int getId() {
        return id;
    }

    public String getUid() {
        return uid;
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

    public String getIsHost() {
        return isHost;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public String getColor() {
        return color;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getType() {
        return type;
    }

    public String getSeeLevel() {
        return seeLevel;
    }

    public String getIsRec() {
        return isRec;
    }

    public String getIsReward() {
        return isReward;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getRewardNum() {
        return rewardNum;
    }

    public String getProgramLogo() {
        return programLogo;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public ArrayList<GbCommentImgItem> getGbImgList() {
        return gbImgList;
    }

    public ArrayList<GbCommentItem> getGbCommentsList() {
        return gbCommentsList;
    }
}
