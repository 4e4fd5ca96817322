/*
 * Holds one red envelope's id, name, amount and three int time values, and lets Android pass it
 * between components as a Parcelable. writeToParcel and the Parcel constructor move the six fields
 * in one fixed order. CREATOR is the entry point the platform uses to rebuild instances.
 */
package com.evmetro.znj.mine.redenvelope;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One red envelope of the user.
 */
public class RedEnvelopeInfo implements Parcelable {
    private int id;
    private String name;
    private double amount;
    private int beginTime;
    private int endTime;
    private int useTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getBeginTime() {
        return beginTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getUseTime() {
        return useTime;
    }

    public RedEnvelopeInfo() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in the order id, name, amount, beginTime, endTime, useTime. The Parcel
        // constructor must read them back in exactly this order, or values land in the wrong
        // fields.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeDouble(this.amount);
        dest.writeInt(this.beginTime);
        dest.writeInt(this.endTime);
        dest.writeInt(this.useTime);
    }

    protected RedEnvelopeInfo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.amount = in.readDouble();
        this.beginTime = in.readInt();
        this.endTime = in.readInt();
        this.useTime = in.readInt();
    }

    public static final Parcelable.Creator<RedEnvelopeInfo> CREATOR = new Parcelable.Creator<RedEnvelopeInfo>() {
        @Override
        public RedEnvelopeInfo createFromParcel(Parcel source) {
            return new RedEnvelopeInfo(source);
        }

        @Override
        public RedEnvelopeInfo[] newArray(int size) {
            return new RedEnvelopeInfo[size];
        }
    };
}
