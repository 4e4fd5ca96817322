/*
 * Holds one shake reward as Gson fills it from the reply's data object, plus a message the
 * presenter copies in. Without SerializedName annotations, each field fills from the JSON key of
 * the same name. writeToParcel writes the nine fields in declaration order, and the Parcel
 * constructor reads them back in that same order, so adding or moving a field means changing both
 * methods together. Only catName and msg have setters; other fields are set by Gson or by
 * unparcelling.
 */
package com.evmetro.znj.locallife.shake;

import android.os.Parcel;
import android.os.Parcelable;

public class ShakeRewardBean implements Parcelable {
    /**
     * Not filled from JSON by the presenter's flow; it is copied from the reply's message before
     * the bean reaches the success dialog.
     */
    private String msg;
    private int couponId;
    private String name;
    private int type;
    /**
     * The success dialog converts this int to its decimal string and formats it as the expiry
     * date.
     */
    private int endTime;
    private int useTime;
    private double archiveMoney;
    private double money;
    private String catName;

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCouponId() {
        return couponId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getUseTime() {
        return useTime;
    }

    public double getArchiveMoney() {
        return archiveMoney;
    }

    public double getMoney() {
        return money;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msg);
        dest.writeInt(this.couponId);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeInt(this.endTime);
        dest.writeInt(this.useTime);
        dest.writeDouble(this.archiveMoney);
        dest.writeDouble(this.money);
        dest.writeString(this.catName);
    }

    /**
     * Gson uses this no-argument constructor when it creates the bean.
     */
    public ShakeRewardBean() {
    }

    /**
     * Reads must match writeToParcel exactly: a string, an int, a string, three ints, two doubles,
     * then a string.
     */
    protected ShakeRewardBean(Parcel in) {
        this.msg = in.readString();
        this.couponId = in.readInt();
        this.name = in.readString();
        this.type = in.readInt();
        this.endTime = in.readInt();
        this.useTime = in.readInt();
        this.archiveMoney = in.readDouble();
        this.money = in.readDouble();
        this.catName = in.readString();
    }

    public static final Parcelable.Creator<ShakeRewardBean> CREATOR = new Parcelable.Creator<ShakeRewardBean>() {
        @Override
        public ShakeRewardBean createFromParcel(Parcel source) {
            return new ShakeRewardBean(source);
        }

        @Override
        public ShakeRewardBean[] newArray(int size) {
            return new ShakeRewardBean[size];
        }
    };
}
