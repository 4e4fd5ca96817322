/*
 * Extends AdInfo with a client type and a showtime value for splash adverts, and adds both to the
 * parent's Parcel data.
 */
package com.evmetro.znj.advert.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SplashAdInfo extends AdInfo {

    /**
     * Gson fills this from the lowercase JSON key clienttype.
     */
    @SerializedName("clienttype")
    private String clientType;
    private int showtime;

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public int getShowtime() {
        return showtime;
    }

    public void setShowtime(int showtime) {
        this.showtime = showtime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first, and the Parcel constructor calls super(in) first, so both
        // sides handle the parent's part before these two fields.
        super.writeToParcel(dest, flags);
        dest.writeString(this.clientType);
        dest.writeInt(this.showtime);
    }

    public SplashAdInfo() {
    }

    protected SplashAdInfo(Parcel in) {
        super(in);
        this.clientType = in.readString();
        this.showtime = in.readInt();
    }

    /**
     * Android reads CREATOR from the concrete class, so unparcelling this type builds a
     * SplashAdInfo that includes the subclass fields.
     */
    public static final Parcelable.Creator<SplashAdInfo> CREATOR = new Parcelable.Creator<SplashAdInfo>() {
        @Override
        public SplashAdInfo createFromParcel(Parcel source) {
            return new SplashAdInfo(source);
        }

        @Override
        public SplashAdInfo[] newArray(int size) {
            return new SplashAdInfo[size];
        }
    };
}
