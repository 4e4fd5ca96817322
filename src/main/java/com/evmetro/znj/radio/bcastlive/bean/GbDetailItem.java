package com.evmetro.znj.radio.bcastlive.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An FM programme (its forum), the answer of bcForum/findById: what the programme page shows in
 * its header and plays.
 */
public class GbDetailItem {
    @SerializedName("forumId")
    private String forumId;
    @SerializedName("programId")
    private String programId;
    /** The programme's name. */
    @SerializedName("name")
    private String name;
    /** The station's name. */
    @SerializedName("fmName")
    private String fmName;
    @SerializedName("programLogo")
    private String programLogo;
    @SerializedName("description")
    private String description;
    /** The host's name. */
    @SerializedName("userName")
    private String userName;
    /** The stream: the live broadcast or the latest replay. */
    @SerializedName("url")
    private String url;
    /** "1" = on air now, else replays. */
    @SerializedName("isLive")
    private String isLive;
    /** Broadcast start, "HH:mm". */
    @SerializedName("startTime")
    private String startTime;
    /** Broadcast end, "HH:mm". */
    @SerializedName("endTime")
    private String endTime;
    /** The server's time, in seconds. */
    @SerializedName("currDate")
    private String currDate;
    /** "1" = collected by the user. */
    @SerializedName("isCollect")
    private String isCollect;
    @SerializedName("collectedid")
    private String collectedid;

    public String getForumId() {
        return forumId;
    }

    public String getProgramId() {
        return programId;
    }

    public String getName() {
        return name;
    }

    public String getFmName() {
        return fmName;
    }

    public String getProgramLogo() {
        return programLogo;
    }

    public String getDescription() {
        return description;
    }

    public String getUserName() {
        return userName;
    }

    public String getUrl() {
        return url;
    }

    public String getIsLive() {
        return isLive;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCurrDate() {
        return currDate;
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
}
