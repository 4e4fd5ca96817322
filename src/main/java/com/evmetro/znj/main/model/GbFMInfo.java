package com.evmetro.znj.main.model;

import com.google.gson.annotations.SerializedName;

/**
 * One radio station of the recommended list (bcFm/list, the same entries GbAllFmInfos reads).
 */
public class GbFMInfo {

    @SerializedName("fmId")
    private int fmId;
    @SerializedName("name")
    private String name;
    @SerializedName("logo")
    private String logo;

    public int getFmId() {
        return fmId;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
