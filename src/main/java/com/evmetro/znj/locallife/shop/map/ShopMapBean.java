/*
 * Carries the five texts the shop map screen needs, the shop's name, address, phone and
 * coordinates, from one screen to the next. A caller fills it through the setters and puts it into
 * an intent, where it travels as a Parcelable. writeToParcel and ShopMapBean(Parcel) handle the
 * five strings in one shared order.
 */
package com.evmetro.znj.locallife.shop.map;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the shop map screen shows: the shop's name, address, phone and coordinates (as text; empty
 * when the shop has none).
 */
public class ShopMapBean implements Parcelable {
    private String shopName;
    private String shopAddr;
    private String shopTell;
    /**
     * Latitude and longitude are kept as strings, so whoever places the map parses them and
     * handles empty text.
     */
    private String latitude;
    private String longitude;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopAddr() {
        return shopAddr;
    }

    public void setShopAddr(String shopAddr) {
        this.shopAddr = shopAddr;
    }

    public String getShopTell() {
        return shopTell;
    }

    public void setShopTell(String shopTell) {
        this.shopTell = shopTell;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds no field names, only this order of five strings. The Parcel constructor
        // must read them in the same order, or the address lands in the name and so on.
        dest.writeString(this.shopName);
        dest.writeString(this.shopAddr);
        dest.writeString(this.shopTell);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
    }

    public ShopMapBean() {
    }

    /**
     * Reads in the write order of writeToParcel. A field added there must be added here at the
     * same position.
     */
    protected ShopMapBean(Parcel in) {
        this.shopName = in.readString();
        this.shopAddr = in.readString();
        this.shopTell = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild the bean from an
     * intent.
     */
    public static final Parcelable.Creator<ShopMapBean> CREATOR = new Parcelable.Creator<ShopMapBean>() {
        @Override
        public ShopMapBean createFromParcel(Parcel source) {
            return new ShopMapBean(source);
        }

        @Override
        public ShopMapBean[] newArray(int size) {
            return new ShopMapBean[size];
        }
    };
}
