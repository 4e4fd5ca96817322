/*
 * Carries a tip target between screens as a Parcelable. The constructor sets the author and the
 * content; type, resource id and list position are set afterwards. writeToParcel and the Parcel
 * constructor must handle the seven fields in the same order and with the same types, or reading
 * back mixes them up.
 */
package com.evmetro.znj.mine.reward.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Whom and what a tip goes to: the author, the content, its type (1 programme, 2 post, 3 comment) and id.
 */
public class RewardBean implements Parcelable {
    private String userId;
    private String username;
    private String userImg;
    private String contentStr;
    private int type;
    private String resourceId;
    /** Position of the tipped item in its list. */
    private int positionTag;

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getContentStr() {
        return contentStr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Has no getter here, but the value still travels through the parcel.
     */
    public void setPositionTag(int positionTag) {
        this.positionTag = positionTag;
    }

    public RewardBean(String userId, String username, String userImg, String contentStr) {
        this.userId = userId;
        this.username = username;
        this.userImg = userImg;
        this.contentStr = contentStr;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes four strings, then type, then resourceId, then positionTag; the reading
        // constructor must match this order exactly.
        dest.writeString(this.userId);
        dest.writeString(this.username);
        dest.writeString(this.userImg);
        dest.writeString(this.contentStr);
        dest.writeInt(this.type);
        dest.writeString(this.resourceId);
        dest.writeInt(this.positionTag);
    }

    /**
     * Protected, so other code builds instances from a Parcel through CREATOR rather than calling
     * this directly.
     */
    protected RewardBean(Parcel in) {
        this.userId = in.readString();
        this.username = in.readString();
        this.userImg = in.readString();
        this.contentStr = in.readString();
        this.type = in.readInt();
        this.resourceId = in.readString();
        this.positionTag = in.readInt();
    }

    /**
     * Android rebuilds the object from a Parcel through this static CREATOR field; without it the
     * class cannot be unparcelled.
     */
    public static final Parcelable.Creator<RewardBean> CREATOR = new Parcelable.Creator<RewardBean>() {
        @Override
        public RewardBean createFromParcel(Parcel source) {
            return new RewardBean(source);
        }

        @Override
        public RewardBean[] newArray(int size) {
            // Only the array is made; its entries start as null.
            return new RewardBean[size];
        }
    };
}
