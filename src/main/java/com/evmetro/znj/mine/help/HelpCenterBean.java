/*
 * Parcelable holder for one help center response: the ad list used for the image and the list of
 * help entries.
 */
package com.evmetro.znj.mine.help;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmetro.znj.advert.model.AdInfo;

import java.util.List;

public class HelpCenterBean implements Parcelable {
    private List<AdInfo> adList;
    private List<HelpInfo> helpInfoList;

    public List<AdInfo> getAdList() {
        return adList;
    }

    public void setAdList(List<AdInfo> adList) {
        this.adList = adList;
    }

    public List<HelpInfo> getHelpInfoList() {
        return helpInfoList;
    }

    public void setHelpInfoList(List<HelpInfo> helpInfoList) {
        this.helpInfoList = helpInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The lists are written in this order, and the Parcel constructor reads them back in the
        // same order. If one side's order changed, the two lists would be read into the wrong
        // fields.
        dest.writeTypedList(this.adList);
        dest.writeTypedList(this.helpInfoList);
    }

    public HelpCenterBean() {
    }

    protected HelpCenterBean(Parcel in) {
        // A list written as null comes back as null, so callers still need their empty checks, as
        // ListUtils.isEmpty does in the activity.
        this.adList = in.createTypedArrayList(AdInfo.CREATOR);
        this.helpInfoList = in.createTypedArrayList(HelpInfo.CREATOR);
    }

    public static final Parcelable.Creator<HelpCenterBean> CREATOR = new Parcelable.Creator<HelpCenterBean>() {
        @Override
        public HelpCenterBean createFromParcel(Parcel source) {
            return new HelpCenterBean(source);
        }

        @Override
        public HelpCenterBean[] newArray(int size) {
            return new HelpCenterBean[size];
        }
    };
}
