/*
 * Holds one shop's data and carries it between screens as an Android Parcelable. The shown code
 * fills the fields only in the Parcel constructor, since the class has no setters. writeToParcel
 * writes the fourteen fields in a fixed order, and ShopInfoBean(Parcel), reached through CREATOR,
 * reads them back in that same order. The two goods lists travel through ProductInfo's own parcel
 * code.
 */
package com.evmetro.znj.locallife.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.util.Util;

import java.util.List;

/**
 * A shop as the shop home, the goods detail, the shop search and the scan-to-pay screens show it.
 * Passed between screens as a Parcelable.
 */
public class ShopInfoBean implements Parcelable {
    /**
     * shopId is the only scalar field kept as an int and written with writeInt. Every other scalar
     * field is a String.
     */
    private int shopId; //店铺id
    private String shopName; //店铺名称
    private String imgurl; //店铺logo
    private String desc; //简介
    private String content; //店铺介绍(HTML)
    private String address; //地址
    private String tell; //电话, 多个以逗号分隔
    private String latitude; //纬度
    private String longitude; //经度
    /**
     * enabled and the two counts below are kept as text, so callers compare or parse them
     * themselves. Per the field notes, "0" in enabled marks a closed shop.
     */
    private String enabled; //"0" 店铺已关闭
    private String shopGoodsNum; //商品数
    private String shopGoodsSalseNum; //销量
    private List<ProductInfo> lastGoodsList; //最新上架
    private List<ProductInfo> recommendList; //热门推荐

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getDesc() {
        return desc;
    }

    public String getContent() {
        return content;
    }

    public String getAddress() {
        return address;
    }

    public String getTell() {
        return tell;
    }

    /**
     * The phone numbers of {@link #getTell()}, which holds them separated by commas.
     */
    public List<String> getShopPhoneList() {
        // Splitting is left entirely to Util.slipStringByDh, so what a null or empty tell yields
        // is decided there.
        return Util.slipStringByDh(tell);
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getEnabled() {
        return enabled;
    }

    public String getShopGoodsNum() {
        return shopGoodsNum;
    }

    public String getShopGoodsSalseNum() {
        return shopGoodsSalseNum;
    }

    public List<ProductInfo> getLastGoodsList() {
        return lastGoodsList;
    }

    public List<ProductInfo> getRecommendList() {
        return recommendList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format. Parcel stores no field names, so the reads in
        // ShopInfoBean(Parcel) must follow it exactly. A new field has to go in at the same
        // position in both places, or every later field is read into the wrong slot.
        dest.writeInt(this.shopId);
        dest.writeString(this.shopName);
        dest.writeString(this.imgurl);
        dest.writeString(this.desc);
        dest.writeString(this.content);
        dest.writeString(this.address);
        dest.writeString(this.tell);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.enabled);
        dest.writeString(this.shopGoodsNum);
        dest.writeString(this.shopGoodsSalseNum);
        // writeTypedList writes each ProductInfo through its own writeToParcel, and a null list as
        // a marker. createTypedArrayList then rebuilds the list with ProductInfo.CREATOR, or
        // returns null for that marker, so null lists survive the round trip.
        dest.writeTypedList(this.lastGoodsList);
        dest.writeTypedList(this.recommendList);
    }

    public ShopInfoBean() {
    }

    /**
     * Mirrors writeToParcel step by step. Any change to one method needs the same change in the
     * other.
     */
    protected ShopInfoBean(Parcel in) {
        this.shopId = in.readInt();
        this.shopName = in.readString();
        this.imgurl = in.readString();
        this.desc = in.readString();
        this.content = in.readString();
        this.address = in.readString();
        this.tell = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.enabled = in.readString();
        this.shopGoodsNum = in.readString();
        this.shopGoodsSalseNum = in.readString();
        this.lastGoodsList = in.createTypedArrayList(ProductInfo.CREATOR);
        this.recommendList = in.createTypedArrayList(ProductInfo.CREATOR);
    }

    /**
     * Android finds the unparceling factory through this public static field named CREATOR, so the
     * name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<ShopInfoBean> CREATOR = new Parcelable.Creator<ShopInfoBean>() {
        @Override
        public ShopInfoBean createFromParcel(Parcel source) {
            return new ShopInfoBean(source);
        }

        @Override
        public ShopInfoBean[] newArray(int size) {
            return new ShopInfoBean[size];
        }
    };
}
