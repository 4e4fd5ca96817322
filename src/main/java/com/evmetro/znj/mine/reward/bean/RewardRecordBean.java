/*
 * Carries the reward summary for a post: a count, whether rewarding is allowed, and the list of
 * rewarders. It can be passed between components through Android's Parcel mechanism. Fields are
 * written in a fixed order and read back in that same order.
 */
package com.evmetro.znj.mine.reward.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RewardRecordBean implements Parcelable {

    /**
     * Defaults to 0 for instances built with the no-arg constructor.
     */
    private int canReward = 0;
    private int rewardNum;
    private ArrayList<RewardPersonBean> rewardList;

    public RewardRecordBean() {
    }

    /**
     * The read order (rewardNum, list, canReward) must exactly mirror writeToParcel, or the values
     * land in the wrong fields.
     */
    protected RewardRecordBean(Parcel in) {
        rewardNum = in.readInt();
        rewardList = in.createTypedArrayList(RewardPersonBean.CREATOR);
        canReward = in.readInt();
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public ArrayList<RewardPersonBean> getRewardList() {
        return rewardList;
    }

    public void setRewardList(ArrayList<RewardPersonBean> rewardList) {
        this.rewardList = rewardList;
    }

    public int getCanReward() {
        return canReward;
    }

    public void setCanReward(int canReward) {
        this.canReward = canReward;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rewardNum);
        // writeTypedList handles a null list, and the matching createTypedArrayList then restores
        // null.
        dest.writeTypedList(rewardList);
        dest.writeInt(canReward);
    }

    /**
     * Android uses this to rebuild instances from a Parcel, delegating to the protected Parcel
     * constructor.
     */
    public static final Creator<RewardRecordBean> CREATOR = new Creator<RewardRecordBean>() {
        @Override
        public RewardRecordBean createFromParcel(Parcel source) {
            return new RewardRecordBean(source);
        }

        @Override
        public RewardRecordBean[] newArray(int size) {
            return new RewardRecordBean[size];
        }
    };
}
