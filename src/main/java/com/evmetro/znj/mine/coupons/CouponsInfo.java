/*
 * Holds one coupon record. Gson fills it from JSON, mapping the @SerializedName keys couponName,
 * money and archiveMoney onto name, amount and thresholdAmount, and matching the other fields by
 * their own names. The record can also be passed between Android components as a Parcelable.
 * writeToParcel flattens it and the Parcel constructor, reached through CREATOR, rebuilds it, so
 * those two must always list the same fields in the same order.
 */
package com.evmetro.znj.mine.coupons;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CouponsInfo implements Parcelable{
    private int couponId;

    @SerializedName("couponName")
    private String name;
    private int type;
    private int resourceId;
    private int endTime;
    private int useTime;
    @SerializedName("money")
    private double amount;
    private int beginTime;
    private int pastMode;
    private int receiveValidDay;
    private int goodsId;
    @SerializedName("archiveMoney")
    private double thresholdAmount;
    private int hasReceive;

    public int getHasReceive() {
        return hasReceive;
    }

    public void setHasReceive(int hasReceive) {
        this.hasReceive = hasReceive;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getThresholdAmount() {
        return thresholdAmount;
    }

    /**
     * The parameter is an int widened to double, so this setter cannot give a fractional
     * threshold, although Gson and the Parcel constructor can store one.
     */
    public void setThresholdAmount(int thresholdAmount) {
        this.thresholdAmount = thresholdAmount;
    }

    public int getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public int getPastMode() {
        return pastMode;
    }

    public void setPastMode(int pastMode) {
        this.pastMode = pastMode;
    }

    public int getReceiveValidDay() {
        return receiveValidDay;
    }

    public void setReceiveValidDay(int receiveValidDay) {
        this.receiveValidDay = receiveValidDay;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format and differs from the declaration order:
        // pastMode, receiveValidDay, resourceId and goodsId come right after type. The Parcel
        // constructor reads in exactly this sequence, so adding, removing or reordering a field
        // must be done in both places, or every later value lands in the wrong field.
        dest.writeInt(this.couponId);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeInt(this.pastMode);
        dest.writeInt(this.receiveValidDay);
        dest.writeInt(this.resourceId);
        dest.writeInt(this.goodsId);
        dest.writeInt(this.endTime);
        dest.writeInt(this.beginTime);
        dest.writeInt(this.useTime);
        dest.writeDouble(this.amount);
        dest.writeDouble(this.thresholdAmount);
        dest.writeInt(this.hasReceive);
    }

    /**
     * Leaves every field at its default (0, 0.0 and a null name); Gson or a caller fills the
     * values afterwards.
     */
    public CouponsInfo() {
    }

    protected CouponsInfo(Parcel in) {
        // Reads back in the same order writeToParcel wrote. A single mismatch shifts every
        // following value, and a double read where an int was written corrupts the values after
        // it.
        this.couponId = in.readInt();
        this.name = in.readString();
        this.type = in.readInt();
        this.pastMode = in.readInt();
        this.receiveValidDay = in.readInt();
        this.resourceId = in.readInt();
        this.goodsId = in.readInt();
        this.endTime = in.readInt();
        this.beginTime = in.readInt();
        this.useTime = in.readInt();
        this.amount = in.readDouble();
        this.thresholdAmount = in.readDouble();
        this.hasReceive = in.readInt();
    }

    /**
     * Android's Parcelable machinery looks up this static CREATOR field by name to rebuild single
     * instances and typed arrays of this class.
     */
    public static final Parcelable.Creator<CouponsInfo> CREATOR = new Parcelable.Creator<CouponsInfo>() {
        @Override
        public CouponsInfo createFromParcel(Parcel source) {
            return new CouponsInfo(source);
        }

        @Override
        public CouponsInfo[] newArray(int size) {
            return new CouponsInfo[size];
        }
    };
}
