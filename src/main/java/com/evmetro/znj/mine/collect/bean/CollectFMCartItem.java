package com.evmetro.znj.mine.collect.bean;

/**
 * The FM programme that a collected FM item describes in its itemname JSON.
 */
public class CollectFMCartItem {
    private String logo;
    private String pname;
    private String subTitle;

    public String getLogo() {
        return logo;
    }

    public String getPname() {
        return pname;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
