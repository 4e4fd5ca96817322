package com.evmetro.znj.locallife.message;

import com.evmetro.lib.utils.TimeUtils;

/**
 * One notice of the trade (type 6), community (7) or new-follower (8) lists
 * (locallife/getMsgListByType).
 */
public class MessageBean {

    /** The notice's id, also the paging cursor of the lists. */
    private String id;
    /**
     * What happened: trade 61-66 and 611-616 (see MsgTradeAdapter), community 71 comment, 73
     * reward, 74 post.
     */
    private int code;
    /** Sent time, in seconds. */
    private String createTime;
    /** createTime as shown, worked out against the server time. */
    private String realTime;
    private String content;

    /** The user who caused the notice. */
    private String otherUid;
    private String otherName;
    private String otherImgUrl;

    /** Community: GOODSCOMMENT, SHOPCOMMENT, SQPOST, SQCOMMENT, BCPOST or BCCOMMENT. */
    private String sqType;
    /** The order, post or goods the notice is about. */
    private String resourceId;
    private String resourceName;
    private String resourceNum;
    /** Community: 2 when the post or comment was deleted. */
    private int status;
    private String imgUrl;
    private String postContent;

    /** Trade: the goods (or auction) and the order's state. */
    private String goodsId;
    private String productThumbnail;
    private String orderStatus;
    private String shippingName;
    private String expressNo;

    public String getId() {
        return id;
    }

    public int getCode() {
        return code;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRealTime() {
        return realTime;
    }

    /**
     * Sets the shown time from createTime and the server time (seconds).
     *
     * @param type the display mode of {@link TimeUtils#formatNewsTime(String, String, int)}
     */
    public void setRealTime(String serverTime, int type) {
        this.realTime = TimeUtils.formatNewsTime(createTime, serverTime, type);
    }

    public String getContent() {
        return content;
    }

    public String getOtherUid() {
        return otherUid;
    }

    public String getOtherName() {
        return otherName;
    }

    public String getOtherImgUrl() {
        return otherImgUrl;
    }

    public String getSqType() {
        return sqType;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceNum() {
        return resourceNum;
    }

    public int getStatus() {
        return status;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPostContent() {
        return postContent;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getProductThumbnail() {
        return productThumbnail;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getShippingName() {
        return shippingName;
    }

    public String getExpressNo() {
        return expressNo;
    }
}
