/*
 * Holds an exchange item as received, with getters only. The exceptions are the user's balance and
 * the server time, which also have setters and can be filled apart from the rest.
 */
package com.evmetro.znj.mine.reward.bean;

import java.util.List;

/**
 * A cat-food exchange item, with the user's cat food and the server time.
 */
public class ConvertDetailBean {
    private String name;
    /** Cat food needed. */
    private int catFood;
    private String price;
    private int stock;
    /**
     * A long, unlike serverTime, which is kept as text; comparing the two needs a conversion
     * first.
     */
    private long endTime;
    /** HTML. */
    private String detail;
    private List<String> imgUrlList;
    /** The user's cat food. */
    private int catFoodCount;
    /**
     * Text, set separately from the item's own fields through its setter.
     */
    private String serverTime;

    public String getName() {
        return name;
    }

    public int getCatFood() {
        return catFood;
    }

    public String getPrice() {
        return price;
    }

    public int getStock() {
        return stock;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getDetail() {
        return detail;
    }

    public List<String> getImgUrlList() {
        return imgUrlList;
    }

    public int getCatFoodCount() {
        return catFoodCount;
    }

    public void setCatFoodCount(int catFoodCount) {
        this.catFoodCount = catFoodCount;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }
}
