package com.evmetro.znj.community.forum.model;

import com.google.gson.annotations.SerializedName;

/**
 * One picture of a post in a post list (an item of bcImgList): its address and its size in
 * pixels, as the server sends them (text).
 */
public class GlobalImageItemBean {
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("width")
    private String width;
    @SerializedName("height")
    private String height;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
