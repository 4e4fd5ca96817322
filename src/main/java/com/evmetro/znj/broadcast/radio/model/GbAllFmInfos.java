/*
 * Holds one record of an id, several names, stream and page addresses, a logo, int flags, ordering
 * numbers and a start date, and lets Android move it between components as a Parcelable. Plain
 * getters and setters hold the state. writeToParcel flattens the fields in a fixed order, and the
 * Parcel constructor reads them back in that same order. CREATOR is the entry point Android uses
 * to rebuild single instances and arrays from a Parcel.
 */
package com.evmetro.znj.broadcast.radio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GbAllFmInfos implements Parcelable
{
    /**
     * Int fields start at 0 and String fields at null until a setter or the Parcel constructor
     * fills them.
     */
    private int id;
    private String name;
    private String channel;
    private String m3u8;
    private String mms;
    private String description;
    private String url;
    private String logo;
    private int isShow;
    private int isRec;
    private int sort;
    private int channelId;
    private String shortName;
    private int isLive;
    private int isUnicast;
    private int status;
    private int fmId;
    private String programName;
    private String userName;
    /**
     * Despite the name, this is kept as a single String, and it is parcelled with
     * writeString/readString like the other text fields.
     */
    private String bcProgramListList;
    private String startDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getMms() {
        return mms;
    }

    public void setMms(String mms) {
        this.mms = mms;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getIsRec() {
        return isRec;
    }

    public void setIsRec(int isRec) {
        this.isRec = isRec;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public int getIsLive() {
        return isLive;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public int getIsUnicast() {
        return isUnicast;
    }

    public void setIsUnicast(int isUnicast) {
        this.isUnicast = isUnicast;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFmId() {
        return fmId;
    }

    public void setFmId(int fmId) {
        this.fmId = fmId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBcProgramListList() {
        return bcProgramListList;
    }

    public void setBcProgramListList(String bcProgramListList) {
        this.bcProgramListList = bcProgramListList;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence here (int, seven strings, four ints, string, four ints, four strings)
        // must match the read sequence in the Parcel constructor exactly. Adding, removing or
        // reordering a field on only one side shifts every later read onto the wrong value.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.channel);
        dest.writeString(this.m3u8);
        dest.writeString(this.mms);
        dest.writeString(this.description);
        dest.writeString(this.url);
        dest.writeString(this.logo);
        dest.writeInt(this.isShow);
        dest.writeInt(this.isRec);
        dest.writeInt(this.sort);
        dest.writeInt(this.channelId);
        dest.writeString(this.shortName);
        dest.writeInt(this.isLive);
        dest.writeInt(this.isUnicast);
        dest.writeInt(this.status);
        dest.writeInt(this.fmId);
        dest.writeString(this.programName);
        dest.writeString(this.userName);
        dest.writeString(this.bcProgramListList);
        dest.writeString(this.startDate);
    }

    /**
     * Leaves every field at its default, so callers fill the object through the setters.
     */
    public GbAllFmInfos() {
    }

    /**
     * Reads values positionally in the order writeToParcel wrote them. Null strings survive the
     * round trip because writeString and readString carry null.
     */
    protected GbAllFmInfos(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.channel = in.readString();
        this.m3u8 = in.readString();
        this.mms = in.readString();
        this.description = in.readString();
        this.url = in.readString();
        this.logo = in.readString();
        this.isShow = in.readInt();
        this.isRec = in.readInt();
        this.sort = in.readInt();
        this.channelId = in.readInt();
        this.shortName = in.readString();
        this.isLive = in.readInt();
        this.isUnicast = in.readInt();
        this.status = in.readInt();
        this.fmId = in.readInt();
        this.programName = in.readString();
        this.userName = in.readString();
        this.bcProgramListList = in.readString();
        this.startDate = in.readString();
    }

    /**
     * Android looks this field up by the name CREATOR, and it must be public static final for
     * unparcelling to work.
     */
    public static final Creator<GbAllFmInfos> CREATOR = new Creator<GbAllFmInfos>() {
        @Override
        public GbAllFmInfos createFromParcel(Parcel source) {
            return new GbAllFmInfos(source);
        }

        @Override
        public GbAllFmInfos[] newArray(int size) {
            // Returns an array of the requested size filled with nulls; Android fills the slots
            // itself.
            return new GbAllFmInfos[size];
        }
    };
}
