package com.evmetro.znj.locallife.sign.bean;

import java.util.List;

/**
 * The sign-in rewards of one month: the month's total (decimal text) and the daily rewards.
 */
public class SignRewardBean {
    private String shouyi;
    private List<SignRewardItem> list;

    public String getShouyi() {
        return shouyi;
    }

    public List<SignRewardItem> getList() {
        return list;
    }
}
