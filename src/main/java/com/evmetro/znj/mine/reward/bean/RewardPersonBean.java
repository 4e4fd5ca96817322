/*
 * Holds a tipper's id and avatar URL, passable between screens as a Parcelable. The no-argument
 * constructor leaves both fields unset for whoever builds the object to fill.
 */
package com.evmetro.znj.mine.reward.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user who tipped.
 */
public class RewardPersonBean implements Parcelable {
    private int uid;
    private String imgUrl;

    public int getUid() {
        return uid;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public RewardPersonBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uid);
        dest.writeString(this.imgUrl);
    }

    /**
     * Reads the int and then the string, mirroring writeToParcel; swapping either side alone
     * corrupts both fields.
     */
    protected RewardPersonBean(Parcel in) {
        this.uid = in.readInt();
        this.imgUrl = in.readString();
    }

    /**
     * The Parcelable.Creator that Android uses to rebuild instances and arrays of them.
     */
    public static final Parcelable.Creator<RewardPersonBean> CREATOR = new Parcelable.Creator<RewardPersonBean>() {
        @Override
        public RewardPersonBean createFromParcel(Parcel source) {
            return new RewardPersonBean(source);
        }

        @Override
        public RewardPersonBean[] newArray(int size) {
            return new RewardPersonBean[size];
        }
    };
}
