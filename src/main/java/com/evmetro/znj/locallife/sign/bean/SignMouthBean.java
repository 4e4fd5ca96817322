package com.evmetro.znj.locallife.sign.bean;

import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.util.Util;

/**
 * One month of the sign-in history. mouthId is the month as the server gives it, a timestamp in
 * seconds; the tab title is its month number.
 */
public class SignMouthBean {
    private String mouthId;

    public String getMouthId() {
        return mouthId;
    }

    public void setMouthId(String mouthId) {
        this.mouthId = mouthId;
    }

    /**
     * The month number of mouthId in the month title format, e.g. "5月".
     */
    public String getMouthName() {
        return Util.getString(R.string.balance_month, TimeUtils.getMonthBySeconds(Integer.parseInt(mouthId)));
    }
}
