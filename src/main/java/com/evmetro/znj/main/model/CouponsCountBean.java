package com.evmetro.znj.main.model;

import com.google.gson.annotations.SerializedName;

/**
 * Number of the user's coupons of one type (1 claimable, 2 usable, 3 used).
 */
public class CouponsCountBean {

    @SerializedName("count")
    private int count;

    public int getCount() {
        return count;
    }
}
