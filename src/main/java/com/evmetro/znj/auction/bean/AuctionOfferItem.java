/*
 * Holds one bid and passes it between components as a Parcelable. It has no setters, and here its
 * fields are filled only by the Parcel constructor.
 */
package com.evmetro.znj.auction.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One offer (bid) of an auction, as listed in the detail, the offer history and the WebSocket
 * pushes.
 */
public class AuctionOfferItem implements Parcelable {
    private int goodsId; //商品ID(竞拍ID)
    private int uid; //出价用户
    private String userName; //出价用户名
    private String userHeadImg; //出价用户头像
    /**
     * Written and read with writeDouble/readDouble, so the value survives the parcel round trip
     * bit for bit.
     */
    private double money; //出价金额
    /**
     * Seconds: convert with 1000L, because 1,500,000,000 × 1000 in int arithmetic overflows past
     * 2,147,483,647.
     */
    private int createTime; //出价时间(秒)
    private int status; //1 成交, 3 领先, 4 出局

    public int getGoodsId() {
        return goodsId;
    }

    public int getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public double getMoney() {
        return money;
    }

    public int getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order. Parcels carry no field
        // names, so a change to the order on one side shifts every value after it.
        dest.writeInt(this.goodsId);
        dest.writeInt(this.uid);
        dest.writeString(this.userName);
        dest.writeString(this.userHeadImg);
        dest.writeDouble(this.money);
        dest.writeInt(this.createTime);
        dest.writeInt(this.status);
    }

    public AuctionOfferItem() {
    }

    protected AuctionOfferItem(Parcel in) {
        this.goodsId = in.readInt();
        this.uid = in.readInt();
        this.userName = in.readString();
        this.userHeadImg = in.readString();
        this.money = in.readDouble();
        this.createTime = in.readInt();
        this.status = in.readInt();
    }

    /**
     * Android finds this static field by name to rebuild offers and arrays of them from a parcel.
     */
    public static final Parcelable.Creator<AuctionOfferItem> CREATOR = new Parcelable.Creator<AuctionOfferItem>() {
        @Override
        public AuctionOfferItem createFromParcel(Parcel source) {
            return new AuctionOfferItem(source);
        }

        @Override
        public AuctionOfferItem[] newArray(int size) {
            return new AuctionOfferItem[size];
        }
    };
}
