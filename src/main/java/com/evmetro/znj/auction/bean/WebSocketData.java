/*
 * Carries one live auction update and lets it cross a Parcel. The update holds the item id, server
 * clock, countdown end, current offers, offer count and current price. It is read-only through its
 * getters, and the Parcel constructor reads fields in the order writeToParcel writes them.
 */
package com.evmetro.znj.auction.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WebSocketData implements Parcelable {
    private String groupId; //商品ID(竞拍ID)
    private int serverTime; //当前时间
    private int endTime; //开拍的时候显示需要倒计时的时间
    private List<AuctionOfferItem> auctionOfferList; //竞拍记录
    private int auctionOfferNum; //竞拍人数
    /**
     * Held as a String, unlike the double money in AuctionInfoItem, so it needs parsing before any
     * arithmetic.
     */
    private String money; //当前竞拍价

    public String getGroupId() {
        return groupId;
    }

    public int getServerTime() {
        return serverTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public List<AuctionOfferItem> getAuctionOfferList() {
        return auctionOfferList;
    }

    public int getAuctionOfferNum() {
        return auctionOfferNum;
    }

    public String getMoney() {
        return money;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeInt(this.serverTime);
        dest.writeInt(this.endTime);
        // writeList writes each offer together with its class name, unlike the typed list in
        // AuctionInfoItem. The reader therefore needs a class loader that can find
        // AuctionOfferItem.
        dest.writeList(this.auctionOfferList);
        dest.writeInt(this.auctionOfferNum);
        dest.writeString(this.money);
    }

    public WebSocketData() {
    }

    protected WebSocketData(Parcel in) {
        this.groupId = in.readString();
        this.serverTime = in.readInt();
        this.endTime = in.readInt();
        // readList fills an existing list instead of creating one, so a fresh ArrayList is made
        // first.
        this.auctionOfferList = new ArrayList<AuctionOfferItem>();
        in.readList(this.auctionOfferList, AuctionOfferItem.class.getClassLoader());
        this.auctionOfferNum = in.readInt();
        this.money = in.readString();
    }

    public static final Parcelable.Creator<WebSocketData> CREATOR = new Parcelable.Creator<WebSocketData>() {
        @Override
        public WebSocketData createFromParcel(Parcel source) {
            return new WebSocketData(source);
        }

        @Override
        public WebSocketData[] newArray(int size) {
            return new WebSocketData[size];
        }
    };
}
