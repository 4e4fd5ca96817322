package com.evmetro.znj.main.model;

import com.google.gson.annotations.SerializedName;

/**
 * Small count answer shared by several endpoints; each endpoint fills the key it is about:
 * totalNum (goods in the cart), count (unused vouchers, usable coupons), total (usable red
 * envelope amount) or hasAuthentication (real-name state).
 */
public class CommonCountBean {

    @SerializedName("total")
    private double total;
    @SerializedName("totalNum")
    private int totalNum;
    @SerializedName("count")
    private int count;
    @SerializedName("hasAuthentication")
    private boolean hasAuthentication;

    public double getTotal() {
        return total;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getCount() {
        return count;
    }

    public boolean getHasAuthentication() {
        return hasAuthentication;
    }
}
