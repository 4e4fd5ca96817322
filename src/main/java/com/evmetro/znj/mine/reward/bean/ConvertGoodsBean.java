package com.evmetro.znj.mine.reward.bean;

/**
 * One goods item that can be had for cat food.
 */
public class ConvertGoodsBean {
    private int exchangeId;
    private String name;
    private String thumbnail;
    private int catFood;

    public int getExchangeId() {
        return exchangeId;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getCatFood() {
        return catFood;
    }
}
