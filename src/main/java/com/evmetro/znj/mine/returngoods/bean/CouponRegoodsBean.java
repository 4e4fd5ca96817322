/*
 * Plain data holder of five strings and two ints with getters and setters, made Parcelable so an
 * instance can travel between Android components in an Intent or Bundle. writeToParcel and the
 * Parcel constructor must handle the seven fields in one shared order, because a Parcel is read
 * back by position. Android rebuilds instances and arrays through CREATOR.
 */
package com.evmetro.znj.mine.returngoods.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponRegoodsBean implements Parcelable {

    private String thumbnail;
    private String goodsName;
    private String refundAmount;
    private String mobile;
    private String refundTime;
    private int refundNum;
    private int orderId;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public int getRefundNum() {
        return refundNum;
    }

    public void setRefundNum(int refundNum) {
        this.refundNum = refundNum;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }


    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor, which is the only thing this
        // bitmask reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor. Reordering, adding or
        // removing a field on one side only shifts every later read. For example, swapping
        // refundNum and orderId on one side would silently exchange their values.
        dest.writeString(this.thumbnail);
        dest.writeString(this.goodsName);
        dest.writeString(this.refundAmount);
        dest.writeString(this.mobile);
        dest.writeString(this.refundTime);
        dest.writeInt(this.refundNum);
        dest.writeInt(this.orderId);
    }

    public CouponRegoodsBean() {
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Code outside the class and its
     * subclasses reaches it through CREATOR.
     */
    protected CouponRegoodsBean(Parcel in) {
        this.thumbnail = in.readString();
        this.goodsName = in.readString();
        this.refundAmount = in.readString();
        this.mobile = in.readString();
        this.refundTime = in.readString();
        this.refundNum = in.readInt();
        this.orderId = in.readInt();
    }

    /**
     * The Parcelable contract requires this public static field to be named CREATOR. newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Creator<CouponRegoodsBean> CREATOR = new Creator<CouponRegoodsBean>() {
        @Override
        public CouponRegoodsBean createFromParcel(Parcel source) {
            return new CouponRegoodsBean(source);
        }

        @Override
        public CouponRegoodsBean[] newArray(int size) {
            return new CouponRegoodsBean[size];
        }
    };
}
