/*
 * Parcelable holder for a shop id, a title and two ProductInfo lists, so a shop section can travel
 * between components in an Intent or Bundle. writeToParcel and the Parcel constructor must handle
 * fields in the same order and with matching types, or the read values will be shifted.
 */
package com.evmetro.znj.locallife.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;

import java.util.List;

public class ShopTypeItem implements Parcelable {
    private int shopId;
    private String title;
    private List<ProductInfo> lastGoodsList;
    private List<ProductInfo> recommendList;

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ProductInfo> getLastGoodsList() {
        return lastGoodsList;
    }

    public void setLastGoodsList(List<ProductInfo> lastGoodsList) {
        this.lastGoodsList = lastGoodsList;
    }

    public List<ProductInfo> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<ProductInfo> recommendList) {
        this.recommendList = recommendList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.shopId);
        dest.writeString(this.title);
        // writeTypedList writes a marker for a null list, and createTypedArrayList turns that
        // marker back into null.
        dest.writeTypedList(this.lastGoodsList);
        dest.writeTypedList(this.recommendList);
    }

    public ShopTypeItem() {
    }

    /**
     * Reads int, string, list, list, mirroring writeToParcel exactly.
     */
    protected ShopTypeItem(Parcel in) {
        this.shopId = in.readInt();
        this.title = in.readString();
        this.lastGoodsList = in.createTypedArrayList(ProductInfo.CREATOR);
        this.recommendList = in.createTypedArrayList(ProductInfo.CREATOR);
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances; newArray returns an
     * array whose slots are all null.
     */
    public static final Parcelable.Creator<ShopTypeItem> CREATOR = new Parcelable.Creator<ShopTypeItem>() {
        @Override
        public ShopTypeItem createFromParcel(Parcel source) {
            return new ShopTypeItem(source);
        }

        @Override
        public ShopTypeItem[] newArray(int size) {
            return new ShopTypeItem[size];
        }
    };
}
