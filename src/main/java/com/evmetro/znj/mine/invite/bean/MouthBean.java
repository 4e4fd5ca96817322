package com.evmetro.znj.mine.invite.bean;

import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.util.Util;

/**
 * One month with rewards. mouthParam is the month as the server gives it, a timestamp in
 * seconds; the tab title is its month number.
 */
public class MouthBean {
    private String mouthParam;

    public String getMouthParam() {
        return mouthParam;
    }

    public void setMouthParam(String mouthParam) {
        this.mouthParam = mouthParam;
    }

    /**
     * The month number of mouthParam in the month title format, e.g. "5月".
     */
    public String getMouthName() {
        return Util.getString(R.string.balance_month, TimeUtils.getMonthBySeconds(Integer.parseInt(mouthParam)));
    }
}
