package com.evmetro.znj.main.model;

import com.google.gson.annotations.SerializedName;

/**
 * One news category; each becomes a tab of the news page.
 */
public class NewsCategory {

    @SerializedName("catId")
    private String catId;
    @SerializedName("catName")
    private String catName;

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }
}
