/*
 * Carries a bank page address and order id across screens as a Parcelable. writeToParcel writes
 * bankUrl then orderId, and the Parcel constructor reads them back in that same order. Any field
 * added must be written and read in the same position on both sides.
 */
package com.evmetro.znj.locallife.pay.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where to pay a bank order: the bank's payment page and the order it pays. Handed to the web
 * page that opens the bank as a Parcelable.
 */
public class ResponseBankPayParamItem implements Parcelable {
    private String bankUrl;
    private int orderId;

    public String getBankUrl() {
        return bankUrl;
    }

    public void setBankUrl(String bankUrl) {
        this.bankUrl = bankUrl;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    @Override
    public int describeContents() {
        // No file descriptors among the fields, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bankUrl);
        dest.writeInt(this.orderId);
    }

    public ResponseBankPayParamItem() {
    }

    /**
     * Reads in writeToParcel's order; reading orderId first would pull the wrong value from the
     * parcel.
     */
    protected ResponseBankPayParamItem(Parcel in) {
        this.bankUrl = in.readString();
        this.orderId = in.readInt();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild items; newArray returns an array of nulls of
     * the given size.
     */
    public static final Parcelable.Creator<ResponseBankPayParamItem> CREATOR = new Parcelable.Creator<ResponseBankPayParamItem>() {
        @Override
        public ResponseBankPayParamItem createFromParcel(Parcel source) {
            return new ResponseBankPayParamItem(source);
        }

        @Override
        public ResponseBankPayParamItem[] newArray(int size) {
            return new ResponseBankPayParamItem[size];
        }
    };
}
