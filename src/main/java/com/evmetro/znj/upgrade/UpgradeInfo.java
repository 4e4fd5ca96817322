/*
 * Holds one app version record. It is filled from the server's JSON through Gson field names,
 * stored in Realm under the app's package name, and can be passed between components as a
 * Parcelable. The force flag is read from the lowest bit of the update type.
 */
package com.evmetro.znj.upgrade;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * version_name 需要version 需要update_type,desc,url
 */
public class UpgradeInfo extends  RealmObject implements Parcelable {

    /**
     * Primary key, so Realm keeps one record per package name. It is set by the caller before
     * saving.
     */
    @PrimaryKey
    private String packageName;//包名
    @SerializedName("version")
    private int versionCode;
    @SerializedName("version_name")
    private String versionName;
    /**
     * Holds the raw update_type value; only its lowest bit is read as the force flag.
     */
    @SerializedName("update_type")
    private int forcedUpdate;
    private String desc;
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getForcedUpdate() {
        return forcedUpdate;
    }

    public void setForcedUpdate(int forcedUpdate) {
        this.forcedUpdate = forcedUpdate;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Tests only the lowest bit: update_type 1 or 3 means forced, 0 or 2 does not.
     */
    public boolean isForceUpdate() {
        return (getForcedUpdate() & 1) == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor below, since a parcel is read back by
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);
        dest.writeInt(this.versionCode);
        dest.writeString(this.versionName);
        dest.writeInt(this.forcedUpdate);
        dest.writeString(this.desc);
        dest.writeString(this.url);
    }

    public UpgradeInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    protected UpgradeInfo(Parcel in) {
        this.packageName = in.readString();
        this.versionCode = in.readInt();
        this.versionName = in.readString();
        this.forcedUpdate = in.readInt();
        this.desc = in.readString();
        this.url = in.readString();
    }

    @Override
    public String toString() {
        return "UpgradeInfo{" +
                "packageName='" + packageName + '\'' +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", forcedUpdate=" + forcedUpdate +
                ", desc='" + desc + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    /**
     * Lets the platform rebuild instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<UpgradeInfo> CREATOR = new Parcelable.Creator<UpgradeInfo>() {
        @Override
        public UpgradeInfo createFromParcel(Parcel source) {
            return new UpgradeInfo(source);
        }

        @Override
        public UpgradeInfo[] newArray(int size) {
            return new UpgradeInfo[size];
        }
    };
}
