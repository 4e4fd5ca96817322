package com.evmetro.znj.locallife.sign.signview;

import android.graphics.Rect;

/**
 * One day of a sign-in month: whether it was signed (dayType, see {@link SignView.DayType}) and
 * when (dateline, seconds), plus what the calendar keeps per day while it is shown (its cell,
 * the anchor of the time bubble, whether it is selected).
 */
public class SignEntity {
    private int dayType;
    private String dateline;
    private String serverTime;

    private transient Rect mRect;
    private transient boolean select;
    private transient int topX;
    private transient int topY;

    public int getDayType() {
        return dayType;
    }

    public void setDayType(int dayType) {
        this.dayType = dayType;
    }

    public String getDateline() {
        return dateline;
    }

    /** The report's server time (seconds), the same for every day of a report. */
    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public Rect getmRect() {
        return mRect;
    }

    public void setmRect(Rect mRect) {
        this.mRect = mRect;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getTopX() {
        return topX;
    }

    public void setTopX(int topX) {
        this.topX = topX;
    }

    public int getTopY() {
        return topY;
    }

    public void setTopY(int topY) {
        this.topY = topY;
    }
}
