/*
 * Describes the shop that owns an auction item and travels inside AuctionInfoItem's Parcel. In the
 * shown code its fields have getters only and are set solely by the Parcel constructor, which
 * reads them in the order writeToParcel writes them.
 */
package com.evmetro.znj.auction.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A new Shop has shopId and goodsNum at 0 and every string null. writeString and readString carry
 * nulls through unchanged.
 */
public class Shop implements Parcelable {
    private int shopId; //店铺id
    private String name; //店铺名称
    private String imgUrl; //店铺头像
    private int goodsNum; //商品数量
    private String content; //店铺介绍
    private String address; //地址
    private String phone; //联系电话
    private String eastWay; //东区路线
    private String westWay; //西区路线

    public int getShopId() {
        return shopId;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public String getContent() {
        return content;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getEastWay() {
        return eastWay;
    }

    public String getWestWay() {
        return westWay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.shopId);
        dest.writeString(this.name);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.goodsNum);
        dest.writeString(this.content);
        dest.writeString(this.address);
        dest.writeString(this.phone);
        dest.writeString(this.eastWay);
        dest.writeString(this.westWay);
    }

    public Shop() {
    }

    /**
     * Runs through CREATOR when AuctionInfoItem reads its shop with readParcelable.
     */
    protected Shop(Parcel in) {
        this.shopId = in.readInt();
        this.name = in.readString();
        this.imgUrl = in.readString();
        this.goodsNum = in.readInt();
        this.content = in.readString();
        this.address = in.readString();
        this.phone = in.readString();
        this.eastWay = in.readString();
        this.westWay = in.readString();
    }

    /**
     * Found by name by the Parcelable framework. Without it, reading a Shop from a Parcel fails.
     */
    public static final Parcelable.Creator<Shop> CREATOR = new Parcelable.Creator<Shop>() {
        @Override
        public Shop createFromParcel(Parcel source) {
            return new Shop(source);
        }

        @Override
        public Shop[] newArray(int size) {
            return new Shop[size];
        }
    };
}
