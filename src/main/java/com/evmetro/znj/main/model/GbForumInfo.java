/*
 * Holds one forum entry as read from JSON by Gson, with keys matched through SerializedName, and
 * lets it travel between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same eight fields in the same order. CREATOR is what Android uses to
 * rebuild instances and arrays from a parcel, and toString lists every field in one string.
 */
package com.evmetro.znj.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GbForumInfo implements Parcelable {

    /**
     * Each SerializedName value matches its field name, so renaming a field keeps the JSON key
     * unchanged as long as the annotation stays.
     */
    @SerializedName("forumId")
    private int forumId;
    @SerializedName("name")
    private String name;
    @SerializedName("programName")
    private String programName;
    @SerializedName("fmName")
    private String fmName;
    @SerializedName("programLogo")
    private String programLogo;
    @SerializedName("userName")
    private String userName;
    @SerializedName("description")
    private String description;
    /**
     * When a key is missing from the JSON, Gson leaves the field at its default: 0 for ints and
     * null for strings.
     */
    @SerializedName("isLive")
    private int isLive;

    public int getForumId() {
        return forumId;
    }

    public void setForumId(int forumId) {
        this.forumId = forumId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getFmName() {
        return fmName;
    }

    public void setFmName(String fmName) {
        this.fmName = fmName;
    }

    public String getProgramLogo() {
        return programLogo;
    }

    public void setProgramLogo(String programLogo) {
        this.programLogo = programLogo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIsLive() {
        return isLive;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes an int, six strings, then an int, and the Parcel constructor reads them in that
        // same order. An added field must go at the same spot in both, or every later field is
        // read from the wrong slot.
        dest.writeInt(this.forumId);
        dest.writeString(this.name);
        dest.writeString(this.programName);
        dest.writeString(this.fmName);
        dest.writeString(this.programLogo);
        dest.writeString(this.userName);
        dest.writeString(this.description);
        dest.writeInt(this.isLive);
    }

    /**
     * Serves Gson and plain callers; every field starts at 0 or null.
     */
    public GbForumInfo() {
    }

    /**
     * Reads fields back in the exact order writeToParcel wrote them; strings written as null come
     * back as null.
     */
    protected GbForumInfo(Parcel in) {
        this.forumId = in.readInt();
        this.name = in.readString();
        this.programName = in.readString();
        this.fmName = in.readString();
        this.programLogo = in.readString();
        this.userName = in.readString();
        this.description = in.readString();
        this.isLive = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel the class, so it must stay
     * public static final.
     */
    public static final Parcelable.Creator<GbForumInfo> CREATOR = new Parcelable.Creator<GbForumInfo>() {
        @Override
        public GbForumInfo createFromParcel(Parcel source) {
            return new GbForumInfo(source);
        }

        @Override
        public GbForumInfo[] newArray(int size) {
            // Returns an array of nulls of the given size for the framework to fill.
            return new GbForumInfo[size];
        }
    };

    @Override
    public String toString() {
        return "GbForumInfo{" +
                "forumId=" + forumId +
                ", name='" + name + '\'' +
                ", programName='" + programName + '\'' +
                ", fmName='" + fmName + '\'' +
                ", programLogo='" + programLogo + '\'' +
                ", userName='" + userName + '\'' +
                ", description='" + description + '\'' +
                ", isLive=" + isLive +
                '}';
    }
}
