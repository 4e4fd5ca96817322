/*
 * Carries one scan-code payment record (supplier name and icon, amount, mobile number, order time
 * and order id) that Gson builds from JSON by the SerializedName keys, and that can travel inside
 * an Intent or Bundle as a Parcelable. All values, including the amount and time, are held as raw
 * strings, with no parsing or checking. Serialising goes through writeToParcel and back through
 * the Parcel constructor, which CREATOR calls.
 */
package com.evmetro.znj.mine.scancode.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ScodePayItem implements Parcelable{
    @SerializedName("suppliersName")
    private String suppliersName;
    @SerializedName("suppliersIcon")
    private String suppliersIcon;
    @SerializedName("amount")
    private String amount;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("orderTime")
    private String orderTime;
    @SerializedName("orderId")
    private String orderId;

    public String getSuppliersName() {
        return suppliersName;
    }

    public void setSuppliersName(String suppliersName) {
        this.suppliersName = suppliersName;
    }

    public String getSuppliersIcon() {
        return suppliersIcon;
    }

    public void setSuppliersIcon(String suppliersIcon) {
        this.suppliersIcon = suppliersIcon;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is the correct content flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: suppliersName, suppliersIcon, amount, mobile, orderTime,
        // orderId. The Parcel constructor must read in this same sequence, or values land in the
        // wrong fields with no error raised.
        dest.writeString(this.suppliersName);
        dest.writeString(this.suppliersIcon);
        dest.writeString(this.amount);
        dest.writeString(this.mobile);
        dest.writeString(this.orderTime);
        dest.writeString(this.orderId);
    }

    public ScodePayItem() {
    }

    /**
     * Mirrors writeToParcel field for field; since each value is a plain string, nulls pass
     * through unchanged.
     */
    protected ScodePayItem(Parcel in) {
        this.suppliersName = in.readString();
        this.suppliersIcon = in.readString();
        this.amount = in.readString();
        this.mobile = in.readString();
        this.orderTime = in.readString();
        this.orderId = in.readString();
    }

    /**
     * The platform finds this field by name to turn a Parcel into a ScodePayItem, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<ScodePayItem> CREATOR = new Parcelable.Creator<ScodePayItem>() {
        @Override
        public ScodePayItem createFromParcel(Parcel source) {
            return new ScodePayItem(source);
        }

        @Override
        public ScodePayItem[] newArray(int size) {
            return new ScodePayItem[size];
        }
    };

}
