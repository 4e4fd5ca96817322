/*
 * Collects the fields of one request as strings through setters. A view hands it to a presenter
 * when the user submits. Shipped and unshipped orders each fill their own reason field, so only
 * one of the two is expected to carry text.
 */
package com.evmetro.znj.mine.returngoods.bean;

/**
 * A return or refund request as the user filled it in.
 */
public class RegoodsInfoBean {
    private String orderId;
    private String orderItemId;
    /**
     * The quantity is kept as text like the ids, not as a number, so any parsing is left to
     * whoever reads it.
     */
    private String num;
    /** Reason for a shipped order. */
    private String reasonSended;
    /** Reason for an order not shipped yet. */
    private String reasonUnsend;
    private String explain;
    /**
     * Written only from outside; no getter here reads it back.
     */
    private String bcImgIds;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getReasonSended() {
        return reasonSended;
    }

    public void setReasonSended(String reasonSended) {
        this.reasonSended = reasonSended;
    }

    public String getReasonUnsend() {
        return reasonUnsend;
    }

    public void setReasonUnsend(String reasonUnsend) {
        this.reasonUnsend = reasonUnsend;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setBcImgIds(String bcImgIds) {
        this.bcImgIds = bcImgIds;
    }
}
