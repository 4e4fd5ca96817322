package com.evmetro.znj.mine.reward.bean;

/**
 * One choice of how many food stamps to tip.
 */
public class FoodStampNumItem {
    private String value;

    public FoodStampNumItem(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
