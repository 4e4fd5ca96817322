package com.evmetro.znj.main.model;

import com.google.gson.annotations.SerializedName;

/**
 * Order counts by state: paid and waiting for shipping, shipped and waiting for receipt, and
 * received but not yet commented.
 */
public class OrderStatisticsNumBean {

    @SerializedName("waitForShipping")
    private int waitForShipping;
    @SerializedName("waitForReceive")
    private int waitForReceive;
    @SerializedName("haveComplete")
    private int haveComplete;

    public int getWaitForShipping() {
        return waitForShipping;
    }

    public int getWaitForReceive() {
        return waitForReceive;
    }

    public int getHaveComplete() {
        return haveComplete;
    }
}
