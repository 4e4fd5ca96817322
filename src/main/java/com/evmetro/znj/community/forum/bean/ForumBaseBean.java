/*
 * Carries a forum id and four further integer settings that forum beans share, filled from JSON by
 * Gson under the @SerializedName keys and passed between Android components as a Parcelable. A
 * Parcel holds no field names, so writeToParcel and the Parcel constructor must handle the fields
 * in the same order, id first and isLabelBrowse last. Adding a field means writing and reading it
 * at the same position in both methods.
 */
package com.evmetro.znj.community.forum.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ForumBaseBean implements Parcelable {
    @SerializedName("id")
    private int id;

    @SerializedName("userLevelBrowse")
    private int userLevelBrowse;

    @SerializedName("isCertificationBrowse")
    private int isCertificationBrowse;

    @SerializedName("isSignInBrowse")
    private int isSignInBrowse;

    @SerializedName("isLabelBrowse")
    private int isLabelBrowse;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserLevelBrowse() {
        return userLevelBrowse;
    }

    public void setUserLevelBrowse(int userLevelBrowse) {
        this.userLevelBrowse = userLevelBrowse;
    }

    public int getIsCertificationBrowse() {
        return isCertificationBrowse;
    }

    public void setIsCertificationBrowse(int isCertificationBrowse) {
        this.isCertificationBrowse = isCertificationBrowse;
    }

    public int getIsSignInBrowse() {
        return isSignInBrowse;
    }

    public void setIsSignInBrowse(int isSignInBrowse) {
        this.isSignInBrowse = isSignInBrowse;
    }

    public int getIsLabelBrowse() {
        return isLabelBrowse;
    }

    public void setIsLabelBrowse(int isLabelBrowse) {
        this.isLabelBrowse = isLabelBrowse;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(userLevelBrowse);
        dest.writeInt(isCertificationBrowse);
        dest.writeInt(isSignInBrowse);
        dest.writeInt(isLabelBrowse);
    }

    /**
     * Lets Gson and subclasses create an instance whose fields all start at zero.
     */
    public ForumBaseBean() {}

    protected ForumBaseBean(Parcel in) {
        id = in.readInt();
        userLevelBrowse = in.readInt();
        isCertificationBrowse = in.readInt();
        isSignInBrowse = in.readInt();
        isLabelBrowse = in.readInt();
    }

    /**
     * Android uses this to rebuild a bean from a Parcel through the protected constructor.
     */
    public static final Creator<ForumBaseBean> CREATOR = new Creator<ForumBaseBean>() {
        @Override
        public ForumBaseBean createFromParcel(Parcel source) {
            return new ForumBaseBean(source);
        }

        @Override
        public ForumBaseBean[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new ForumBaseBean[size];
        }
    };

}
