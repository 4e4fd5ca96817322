package com.evmetro.znj.radio.livetv.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A TV live programme of one TV category (an item of the bcProgramTvLive list).
 */
public class LiveTvInfo {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("logo")
    private String logo;
    /** 0 = a replay; otherwise live between startTime and endTime. */
    @SerializedName("isLive")
    private int isLive;
    /** Seconds since the epoch. */
    @SerializedName("startTime")
    private int startTime;
    @SerializedName("endTime")
    private int endTime;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public int getIsLive() {
        return isLive;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }
}
