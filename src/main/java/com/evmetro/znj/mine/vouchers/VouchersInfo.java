/*
 * Holds a single card of a voucher order: its id, serial number, status and several integer times.
 * Gson fills it from JSON and accepts two key names each for status and for useDate. It is also
 * Parcelable, so it can travel inside a VouchersItem between screens.
 */
package com.evmetro.znj.mine.vouchers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VouchersInfo implements Parcelable {

    private String cardId;
    private String cardSn;
    /**
     * Filled from either "status" or "cardStatus" in the JSON.
     */
    @SerializedName(value = "status", alternate = "cardStatus")
    private int status;
    private int endTime;
    private int refundTime;
    /**
     * Filled from either "useDate" or "useTime" in the JSON.
     */
    @SerializedName(value = "useDate", alternate = "useTime")
    private int useDate;

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardSn() {
        return cardSn;
    }

    public void setCardSn(String cardSn) {
        this.cardSn = cardSn;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUseDate() {
        return useDate;
    }

    public int getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(int refundTime) {
        this.refundTime = refundTime;
    }

    public void setUseDate(int useDate) {
        this.useDate = useDate;
    }

    @Override
    public String toString() {
        return "VouchersInfo{" +
                "cardId='" + cardId + '\'' +
                ", cardSn='" + cardSn + '\'' +
                ", status=" + status +
                ", useDate='" + useDate + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is cardId, cardSn, status, useDate, endTime, refundTime, which differs
        // from the field order. The Parcel constructor must read in exactly this order, or values
        // land in the wrong fields.
        dest.writeString(this.cardId);
        dest.writeString(this.cardSn);
        dest.writeInt(this.status);
        dest.writeInt(this.useDate);
        dest.writeInt(this.endTime);
        dest.writeInt(this.refundTime);
    }

    public VouchersInfo() {
    }

    /**
     * Reads the values back in the same order writeToParcel wrote them, so a new field must be
     * added at the same position in both.
     */
    protected VouchersInfo(Parcel in) {
        this.cardId = in.readString();
        this.cardSn = in.readString();
        this.status = in.readInt();
        this.useDate = in.readInt();
        this.endTime = in.readInt();
        this.refundTime = in.readInt();
    }

    public static final Parcelable.Creator<VouchersInfo> CREATOR = new Parcelable.Creator<VouchersInfo>() {
        @Override
        public VouchersInfo createFromParcel(Parcel source) {
            return new VouchersInfo(source);
        }

        @Override
        public VouchersInfo[] newArray(int size) {
            return new VouchersInfo[size];
        }
    };
}
