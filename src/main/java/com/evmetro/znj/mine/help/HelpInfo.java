/*
 * Holds four strings of one help entry so it can travel in a Parcel, for example as an Intent
 * extra; writeToParcel and the Parcel constructor must keep the same field order: code, remark,
 * value, display.
 */
package com.evmetro.znj.mine.help;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One parameter entry (help topic, fee rate, tips text) of a module.
 */
public class HelpInfo implements Parcelable {
    private String code;
    /** The title. */
    private String remark;
    /**
     * The class has no setters; the no-argument constructor leaves all four fields null.
     */
    private String value;
    /** HTML shown in the detail dialog. */
    private String display;

    public String getCode() {
        return code;
    }

    public String getRemark() {
        return remark;
    }

    public String getValue() {
        return value;
    }

    public String getDisplay() {
        return display;
    }

    public HelpInfo() {
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.remark);
        dest.writeString(this.value);
        dest.writeString(this.display);
    }

    /**
     * Reads in the order that writeToParcel writes; swapping two reads would put each string in
     * the wrong field without any error.
     */
    protected HelpInfo(Parcel in) {
        this.code = in.readString();
        this.remark = in.readString();
        this.value = in.readString();
        this.display = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild HelpInfo objects and arrays from a
     * parcel.
     */
    public static final Parcelable.Creator<HelpInfo> CREATOR = new Parcelable.Creator<HelpInfo>() {
        @Override
        public HelpInfo createFromParcel(Parcel source) {
            return new HelpInfo(source);
        }

        @Override
        public HelpInfo[] newArray(int size) {
            return new HelpInfo[size];
        }
    };
}
