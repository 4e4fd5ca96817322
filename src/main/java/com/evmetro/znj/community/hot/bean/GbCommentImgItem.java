package com.evmetro.znj.community.hot.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One picture of a post or comment (an item of bcImgList): its address and its size in pixels
 * (as the server sends them, as text), by which lists lay a single picture out.
 */
public class GbCommentImgItem implements Serializable {

    private static final long serialVersionUID = 1L;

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
