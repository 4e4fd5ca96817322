/*
 * Describes one return request: the goods, quantity, reason, creation time and a status code. It
 * also holds the images as one comma-separated string and the list of steps the request has passed
 * through. It has only getters, so its fields are set by whatever builds it.
 */
package com.evmetro.znj.mine.returngoods.bean;

import java.util.List;

/**
 * The state of one return request.
 */
public class RegoodsProgressBean {
    private int id;
    private int status;
    private String goodsName;
    private String thumbnail;
    private String refundNum;
    private String reason;
    private String createTime;
    /** Uploaded image URLs, comma separated. */
    private String imgUrl;
    /**
     * Null if nothing set it; the getter hands back this list itself.
     */
    private List<RegoodsProgressItem> refundLogList;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getRefundNum() {
        return refundNum;
    }

    public String getReason() {
        return reason;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<RegoodsProgressItem> getRefundLogList() {
        return refundLogList;
    }
}
