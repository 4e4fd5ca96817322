/*
 * Holds one business record (id, name, address, phone, description and cover image URL) that Gson
 * fills from JSON keys given by the SerializedName annotations, and that can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor form a pair that
 * must stay in step, and CREATOR is how the platform rebuilds an instance from a Parcel.
 */
package com.evmetro.znj.mine.scancode.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BidInfoItem implements Parcelable {
    @SerializedName("bid")
    private String bid;
    @SerializedName("bname")
    private String bname;
    @SerializedName("baddress")
    private String baddress;
    @SerializedName("phone")
    private String phone;
    @SerializedName("bdesc")
    private String bdesc;
    @SerializedName("coverimg")
    private String coverimg;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBname() {
        return bname;
    }

    public void setBname(String bname) {
        this.bname = bname;
    }

    public String getBaddress() {
        return baddress;
    }

    public void setBaddress(String baddress) {
        this.baddress = baddress;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBdesc() {
        return bdesc;
    }

    public void setBdesc(String bdesc) {
        this.bdesc = bdesc;
    }

    public String getCoverimg() {
        return coverimg;
    }

    public void setCoverimg(String coverimg) {
        this.coverimg = coverimg;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors, which is true because
        // every field is a String.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The six fields are written in a fixed order that the Parcel constructor reads back in
        // exactly the same order; adding, removing or reordering a field here without the same
        // change there shifts every later value into the wrong field.
        dest.writeString(this.bid);
        dest.writeString(this.bname);
        dest.writeString(this.baddress);
        dest.writeString(this.phone);
        dest.writeString(this.bdesc);
        dest.writeString(this.coverimg);
    }

    public BidInfoItem() {
    }

    /**
     * Reads the strings back in the order writeToParcel wrote them; a field written as null comes
     * back as null.
     */
    protected BidInfoItem(Parcel in) {
        this.bid = in.readString();
        this.bname = in.readString();
        this.baddress = in.readString();
        this.phone = in.readString();
        this.bdesc = in.readString();
        this.coverimg = in.readString();
    }

    /**
     * Android looks up this public static field by name when unparceling, so it must keep this
     * name and stay public.
     */
    public static final Parcelable.Creator<BidInfoItem> CREATOR = new Parcelable.Creator<BidInfoItem>() {
        @Override
        public BidInfoItem createFromParcel(Parcel source) {
            return new BidInfoItem(source);
        }

        @Override
        public BidInfoItem[] newArray(int size) {
            return new BidInfoItem[size];
        }
    };
}
