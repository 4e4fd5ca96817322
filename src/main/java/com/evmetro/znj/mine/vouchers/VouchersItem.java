/*
 * Describes one voucher order: its id, serial, goods name, end time and the cards it contains. It
 * is the row type of the vouchers list. It is also passed as a Parcelable extra to the card
 * selection screen, where its cards are drawn one per row.
 */
package com.evmetro.znj.mine.vouchers;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VouchersItem implements Parcelable {
    private int orderId;
    private String orderSn;
    private String goodsName;
    private int endTime;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    /**
     * The cards of this order; each becomes one selectable row in VouchersListLayout.
     */
    private List<VouchersInfo> goodsCardList;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public List<VouchersInfo> getGoodsCardList() {
        return goodsCardList;
    }

    public void setGoodsCardList(List<VouchersInfo> goodsCardList) {
        this.goodsCardList = goodsCardList;
    }


    @Override
    public String toString() {
        return "VouchersItem{" +
                "orderId=" + orderId +
                ", orderSn='" + orderSn + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", endTime=" + endTime +
                ", goodsCardList=" + goodsCardList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order orderId, orderSn, goodsName, endTime, goodsCardList must match the reads
        // in the Parcel constructor.
        dest.writeInt(this.orderId);
        dest.writeString(this.orderSn);
        dest.writeString(this.goodsName);
        dest.writeInt(this.endTime);
        // The list is written with writeList, so the reader passes VouchersInfo's class loader to
        // rebuild the cards.
        dest.writeList(this.goodsCardList);
    }

    public VouchersItem() {
    }

    protected VouchersItem(Parcel in) {
        this.orderId = in.readInt();
        this.orderSn = in.readString();
        this.goodsName = in.readString();
        this.endTime = in.readInt();
        // A fresh list is created before readList fills it, so goodsCardList is non-null after
        // unparceling.
        this.goodsCardList = new ArrayList<VouchersInfo>();
        in.readList(this.goodsCardList, VouchersInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<VouchersItem> CREATOR = new Parcelable.Creator<VouchersItem>() {
        @Override
        public VouchersItem createFromParcel(Parcel source) {
            return new VouchersItem(source);
        }

        @Override
        public VouchersItem[] newArray(int size) {
            return new VouchersItem[size];
        }
    };
}
