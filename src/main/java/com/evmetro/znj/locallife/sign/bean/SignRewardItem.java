package com.evmetro.znj.locallife.sign.bean;

/**
 * One day's sign-in reward: the day (seconds) and the amount.
 */
public class SignRewardItem {
    private String dateline;
    private double usermoney;

    public String getDateline() {
        return dateline;
    }

    public double getUsermoney() {
        return usermoney;
    }
}
