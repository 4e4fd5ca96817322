/*
 * Holds the server's JSON reply to a reward query: Gson fills data from the "data" key, and the
 * code and message come from the BaseJsonCallback parent. Parcel support writes and reads only
 * data, not the inherited fields.
 */
package com.evmetro.znj.locallife.shake;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmetro.lib.http.BaseJsonCallback;
import com.google.gson.annotations.SerializedName;

public class ShakeJsonBean extends BaseJsonCallback implements Parcelable {
    @SerializedName("data")
    ShakeRewardBean data;


    protected ShakeJsonBean(Parcel in) {
        // Uses ShakeRewardBean's class loader so the nested Parcelable written by writeParcelable
        // can be rebuilt.
        data = in.readParcelable(ShakeRewardBean.class.getClassLoader());
    }

    public ShakeRewardBean getData() {
        return data;
    }

    public void setData(ShakeRewardBean data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }

    public static final Creator<ShakeJsonBean> CREATOR = new Creator<ShakeJsonBean>() {
        @Override
        public ShakeJsonBean createFromParcel(Parcel in) {
            return new ShakeJsonBean(in);
        }

        @Override
        public ShakeJsonBean[] newArray(int size) {
            return new ShakeJsonBean[size];
        }
    };
}
