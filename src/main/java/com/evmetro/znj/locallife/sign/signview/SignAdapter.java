/*
 * Backs the calendar contract with a list of SignEntity, treating the day index as one-based. Each
 * call reads or writes the entity at position i-1, and the adapter keeps the caller's list rather
 * than a copy.
 */
package com.evmetro.znj.locallife.sign.signview;

import android.graphics.Rect;

import com.evmetro.lib.utils.TimeUtils;

import java.util.List;

public class SignAdapter extends CalendarAdapter{
    private List<SignEntity> data;

    public SignAdapter(List<SignEntity> data){
        this.data = data;
    }
    @Override
    public SignView.DayType getType(int i) {
        // Index 1 reads data.get(0); index 0 or anything past the list size throws
        // IndexOutOfBoundsException.
        return SignView.DayType.valueOf(data.get(i-1).getDayType());
    }

    @Override
    public Rect getRect(int i) {
        return data.get(i-1).getmRect();
    }

    @Override
    public void setRect(int i, Rect rect) {
        // A null rectangle is ignored, so the entity keeps whatever rectangle it already had.
        if (rect != null){
            data.get(i-1).setmRect(rect);
        }
    }

    @Override
    public void setType(int i,int dayType) {
        data.get(i-1).setDayType(dayType);
    }

    @Override
    public boolean getSelect(int i) {
        return data.get(i-1).isSelect();
    }

    @Override
    public void setSelect(int i, boolean isSelect) {
        data.get(i-1).setSelect(isSelect);
    }

    @Override
    public void setTopX(int i, int topX) {
        data.get(i-1).setTopX(topX);
    }

    @Override
    public void setTopY(int i, int topY) {
        data.get(i-1).setTopY(topY);
    }

    @Override
    public int getTopX(int i) {
        return data.get(i-1).getTopX();
    }

    @Override
    public int getTopY(int i) {
        return data.get(i-1).getTopY();
    }

    @Override
    public String getSignTime(int i) {
        // The entity's dateline is formatted as 24-hour hour:minute:second, for example 14:05:09,
        // with no date part.
        return TimeUtils.formatTime(data.get(i-1).getDateline(), "HH:mm:ss");
    }
}
