package com.evmetro.znj.photo.choose;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of common/upload: the attachment id the server gave the uploaded file. Posts and
 * comments refer to their images and recordings by these ids (bcImgIds).
 */
public class ImageInfo {
    @SerializedName("aid")
    private int aid;

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }
}
