/*
 * Describes one advert as Gson parses it from JSON and as it travels in an Android Parcel: an id,
 * a name, an image URL, a title and a link target. Unlike BaseAdBean, linkType, linkModule,
 * resourceId and linkTo are ints here, so the JSON must give numbers for them. writeToParcel and
 * the Parcel constructor walk the same nine fields in the same order, and CREATOR hands that
 * constructor to the framework.
 */
package com.evmetro.znj.advert.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GbAdInfo implements Parcelable {

    @SerializedName ("advId")
    private int advId;
    @SerializedName ("name")
    private String name;
    @SerializedName ("imgUrl")
    private String imgUrl;
    /**
     * If Gson cannot read the JSON value as a number, the parse fails. If the key is missing, the
     * field stays at 0.
     */
    @SerializedName ("linkType")
    private int linkType;
    @SerializedName ("linkModule")
    private int linkModule;
    @SerializedName ("resourceId")
    private int resourceId;
    @SerializedName ("linkTo")
    private int linkTo;
    @SerializedName ("linkUrl")
    private String linkUrl;
    @SerializedName ("title")
    private String title;

    public int getAdvId() {
        return advId;
    }

    public void setAdvId(int advId) {
        this.advId = advId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public int getLinkModule() {
        return linkModule;
    }

    public void setLinkModule(int linkModule) {
        this.linkModule = linkModule;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getLinkTo() {
        return linkTo;
    }

    public void setLinkTo(int linkTo) {
        this.linkTo = linkTo;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract with the Parcel constructor: one int, two strings, four
        // ints, then two strings.
        dest.writeInt(this.advId);
        dest.writeString(this.name);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.linkType);
        dest.writeInt(this.linkModule);
        dest.writeInt(this.resourceId);
        dest.writeInt(this.linkTo);
        dest.writeString(this.linkUrl);
        dest.writeString(this.title);
    }

    public GbAdInfo() {
    }

    /**
     * Reads the fields back in the writeToParcel order. A null string written there comes back as
     * null.
     */
    protected GbAdInfo(Parcel in) {
        this.advId = in.readInt();
        this.name = in.readString();
        this.imgUrl = in.readString();
        this.linkType = in.readInt();
        this.linkModule = in.readInt();
        this.resourceId = in.readInt();
        this.linkTo = in.readInt();
        this.linkUrl = in.readString();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<GbAdInfo> CREATOR = new Parcelable.Creator<GbAdInfo>() {
        @Override
        public GbAdInfo createFromParcel(Parcel source) {
            return new GbAdInfo(source);
        }

        @Override
        public GbAdInfo[] newArray(int size) {
            return new GbAdInfo[size];
        }
    };
}
