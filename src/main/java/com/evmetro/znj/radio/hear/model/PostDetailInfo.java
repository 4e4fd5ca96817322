package com.evmetro.znj.radio.hear.model;

import com.evmetro.znj.community.hot.bean.GbCommentImgItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An FM post with its first page of comments, the answer of bcPost/findById: a talk or video
 * post, or the replay of a broadcast (type 3).
 */
public class PostDetailInfo {
    @SerializedName("id")
    private int id;
    @SerializedName("postId")
    private int postId;
    /** The programme (forum) the post belongs to. */
    @SerializedName("forumId")
    private int forumId;
    /** 3 = a replay of the programme; other posts are talks or videos. */
    @SerializedName("type")
    private int type;
    /** The writer's uid. */
    @SerializedName("uid")
    private int uid;
    @SerializedName("userName")
    private String userName;
    /** The writer's avatar. */
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("medalLevel")
    private int medalLevel;
    /** 1 = written by the host. */
    @SerializedName("isHost")
    private int isHost;
    /** 1 = recommended. */
    @SerializedName("isRec")
    private int isRec;
    /** 0 = comments can't be voice messages. */
    @SerializedName("seeLevel")
    private int seeLevel;
    @SerializedName("subject")
    private String subject;
    @SerializedName("content")
    private String content;
    /** Title colour, "#RRGGBB". */
    @SerializedName("color")
    private String color;
    /** Seconds since the epoch. */
    @SerializedName("createTime")
    private long createTime;
    @SerializedName("clickNum")
    private int clickNum;
    @SerializedName("commentNum")
    private int commentNum;
    /** The station's name. */
    @SerializedName("fmName")
    private String fmName;
    @SerializedName("programLogo")
    private String programLogo;
    /** Start of the replayed broadcast, as shown. */
    @SerializedName("startTime")
    private String startTime;
    /** End of the replayed broadcast, as shown. */
    @SerializedName("endTime")
    private String endTime;
    /** The replay's stream (type 3). */
    @SerializedName("url")
    private String url;
    @SerializedName("videoUrl")
    private String videoUrl;
    @SerializedName("videoImg")
    private String videoImg;
    /** "1" = collected by the user. */
    @SerializedName("isCollect")
    private String isCollect;
    @SerializedName("collectedid")
    private String collectedid;
    @SerializedName("bcImgList")
    private List<GbCommentImgItem> bcImgList;
    /** The first page of comments. */
    @SerializedName("bcCommentList")
    private List<PostDetailsComment> bcCommentList;

    public int getId() {
        return id;
    }

    public int getPostId() {
        return postId;
    }

    public int getForumId() {
        return forumId;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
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

    public int getIsHost() {
        return isHost;
    }

    public int getIsRec() {
        return isRec;
    }

    public int getSeeLevel() {
        return seeLevel;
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

    public long getCreateTime() {
        return createTime;
    }

    public int getClickNum() {
        return clickNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getFmName() {
        return fmName;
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

    public String getUrl() {
        return url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public String getCollectedid() {
        return collectedid;
    }

    public void setCollectedid(String collectedid) {
        this.collectedid = collectedid;
    }

    public List<GbCommentImgItem> getBcImgList() {
        return bcImgList;
    }

    public List<PostDetailsComment> getBcCommentList() {
        return bcCommentList;
    }
}
