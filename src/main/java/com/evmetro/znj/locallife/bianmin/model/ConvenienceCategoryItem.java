/*
 * Data bean for one entry within a convenience category. It extends the advert bean with category,
 * image, shop, ordering and flag fields, all with plain getters and setters. It is Parcelable:
 * writeToParcel writes the superclass state first, then this class's fields, then the inherited
 * advert fields, and the protected Parcel constructor reads them back in exactly that order.
 * CREATOR lets the framework rebuild instances and arrays from a Parcel.
 */
package com.evmetro.znj.locallife.bianmin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmetro.znj.advert.model.BaseAdBean;

/**
 * 便民服务子项
 */
public class ConvenienceCategoryItem extends BaseAdBean {
    /**
     * Id and name of the category this item belongs to.
     */
    private int convenienceCateId;
    private String convenienceCateName;
    private String imgUrl;
    private String imgUrlFile;
    private int isHit;
    private int isShow;
    private int shopId;
    private String shopName;
    private int sort;
    private int status;
    private String title;

    public int getConvenienceCateId() {
        return convenienceCateId;
    }

    public void setConvenienceCateId(int convenienceCateId) {
        this.convenienceCateId = convenienceCateId;
    }

    public String getConvenienceCateName() {
        return convenienceCateName;
    }

    public void setConvenienceCateName(String convenienceCateName) {
        this.convenienceCateName = convenienceCateName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrlFile() {
        return imgUrlFile;
    }

    public void setImgUrlFile(String imgUrlFile) {
        this.imgUrlFile = imgUrlFile;
    }

    public int getIsHit() {
        return isHit;
    }

    public void setIsHit(int isHit) {
        this.isHit = isHit;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    /**
     * linkUrl is a field inherited from BaseAdBean, and these overrides read and write it
     * directly.
     */
    @Override
    public String getLinkUrl() {
        return linkUrl;
    }

    @Override
    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The no-argument constructor leaves every field at its default (zero or null), so the bean
     * can be filled through setters.
     */
    public ConvenienceCategoryItem() {
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first so that the Parcel constructor, whose super(in) also runs
        // first, consumes the same leading bytes.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.convenienceCateId);
        dest.writeString(this.convenienceCateName);
        dest.writeString(this.imgUrl);
        dest.writeString(this.imgUrlFile);
        dest.writeInt(this.isHit);
        dest.writeInt(this.isShow);
        dest.writeInt(this.shopId);
        dest.writeString(this.shopName);
        dest.writeInt(this.sort);
        dest.writeInt(this.status);
        dest.writeString(this.title);
        // From here on, the fields declared in BaseAdBean are written again in a fixed order. The
        // reading constructor mirrors this list, so adding, removing or reordering a write here
        // needs the same change below.
        dest.writeInt(this.id);
        dest.writeString(this.isLink);
        dest.writeString(this.linkType);
        dest.writeInt(this.linkModid);
        dest.writeString(this.resourceId);
        dest.writeString(this.linkTo);
        dest.writeString(this.linkUrl);
        dest.writeString(this.itemcount);
        dest.writeString(this.actionModule);
        dest.writeString(this.actionCode);
        dest.writeString(this.actionType);
        dest.writeInt(this.actionId);
    }

    /**
     * Reads in the exact order writeToParcel wrote. A Parcel has no field names, so any mismatch
     * in order, or in int versus String, would shift every later value.
     */
    protected ConvenienceCategoryItem(Parcel in) {
        super(in);
        this.convenienceCateId = in.readInt();
        this.convenienceCateName = in.readString();
        this.imgUrl = in.readString();
        this.imgUrlFile = in.readString();
        this.isHit = in.readInt();
        this.isShow = in.readInt();
        this.shopId = in.readInt();
        this.shopName = in.readString();
        this.sort = in.readInt();
        this.status = in.readInt();
        this.title = in.readString();
        // These are the inherited advert fields, matching the second block of writes.
        this.id = in.readInt();
        this.isLink = in.readString();
        this.linkType = in.readString();
        this.linkModid = in.readInt();
        this.resourceId = in.readString();
        this.linkTo = in.readString();
        this.linkUrl = in.readString();
        this.itemcount = in.readString();
        this.actionModule = in.readString();
        this.actionCode = in.readString();
        this.actionType = in.readString();
        this.actionId = in.readInt();
    }

    /**
     * Android uses this to recreate items from a Parcel; newArray only allocates an array of nulls
     * of the given size.
     */
    public static final Parcelable.Creator<ConvenienceCategoryItem> CREATOR = new Parcelable.Creator<ConvenienceCategoryItem>() {
        @Override
        public ConvenienceCategoryItem createFromParcel(Parcel source) {
            return new ConvenienceCategoryItem(source);
        }

        @Override
        public ConvenienceCategoryItem[] newArray(int size) {
            return new ConvenienceCategoryItem[size];
        }
    };
}
