/*
 * Declares the per-day contract a calendar view uses to read and store each cell's state by index.
 * The state covers day type, layout rectangle, selection flag, top coordinates and a sign time
 * string.
 */
package com.evmetro.znj.locallife.sign.signview;

import android.graphics.Rect;

public abstract class CalendarAdapter {
    public abstract SignView.DayType getType(int i);

    public abstract void setType(int i, int type);

    public abstract Rect getRect(int i);

    public abstract void setRect(int i, Rect rect);

    public abstract boolean getSelect(int i);

    public abstract void setSelect(int i, boolean select);

    public abstract void setTopX(int i, int topX);

    public abstract void setTopY(int i, int topY);

    public abstract int getTopX(int i);

    public abstract int getTopY(int i);

    public abstract String getSignTime(int i);
}
