package com.evmetro.znj.radio.broadcast.model;

import com.google.gson.annotations.SerializedName;

/**
 * A sub-tab of the broadcast tab, an item of the bcLiveCat list: its title ("广播", "电视" or
 * "直播" are shown).
 */
public class TabIndicatorInfo {
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
