/*
 * Holds one cat-food reward record and turns its createTime into short month and day labels
 * measured against the server's time. The labels are computed only inside setServerTime, so
 * createTime has to be set before serverTime or the labels stay as they were. Other fields are
 * plain values that pass through their getters and setters.
 */
package com.evmetro.znj.mine.reward.bean;

import android.text.TextUtils;

import com.evmetro.lib.utils.TimeUtils;

public class MyCatFoodItemBean {

    private String exchangeName;
    private int rewardType;
    private String anotherUsername;
    private String resourceName;
    private String createTime;
    private int code;
    private int num;
    private String mouthOfYear;
    private String dayOfMouth;
    private String serverTime;
    private String userLevel;

    public String getExchangeName() {
        return exchangeName;
    }

    public void setExchangeName(String exchangeName) {
        this.exchangeName = exchangeName;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAnotherUsername() {
        return anotherUsername;
    }

    public void setAnotherUsername(String anotherUsername) {
        this.anotherUsername = anotherUsername;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getMouthOfYear() {
        return mouthOfYear;
    }

    public void setMouthOfYear(String mouthOfYear) {
        this.mouthOfYear = mouthOfYear;
    }

    public String getDayOfMouth() {
        return dayOfMouth;
    }

    public void setDayOfMouth(String dayOfMouth) {
        this.dayOfMouth = dayOfMouth;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    /**
     * Besides storing the value, this computes mouthOfYear and dayOfMouth. It does so only when
     * both createTime and serverTime are non-null. Calling it again after changing createTime
     * recomputes both labels.
     */
    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
        //以服务端时间为准，将createTime转换成“本月”/“x月”、“今天”/“MM-dd”格式
        if ((createTime != null) && (serverTime != null)) {
            String serverMouth = TimeUtils.formatTime(serverTime,"yyyy-MM");
            String entryMonth = TimeUtils.formatTime(createTime,"yyyy-MM");

            String serverDay = TimeUtils.formatTime(serverTime,"yyyy-MM-dd");
            String entryDay = TimeUtils.formatTime(createTime,"yyyy-MM-dd");

            // A null formatted month skips the month label, and a null formatted day skips the day
            // label.
            if (entryMonth != null) {
                // The comparison uses yyyy-MM, so the same month in a different year does not
                // count as the current month.
                if (entryMonth.equals(serverMouth)) {
                    mouthOfYear = "本月";
                }else {
                    // Characters 5 to 7 of a yyyy-MM string are the month digits. A formatted
                    // value shorter than seven characters would throw
                    // StringIndexOutOfBoundsException.
                    String month = entryMonth.substring(5,7);//值为“01”或者"07"
                    if (!TextUtils.isEmpty(month)) {
                        // A month part of "07" parses to 7 and gives "7月". Non-digit characters
                        // would throw NumberFormatException.
                        mouthOfYear = String.valueOf(Integer.parseInt(month)) + "月";//Integer.parseInt(month)将"01"转换成“1”
                    }
                }
            }

            if (entryDay != null) {
                // The comparison uses full yyyy-MM-dd strings, so only the exact same calendar day
                // yields "今天".
                if (entryDay.equals(serverDay)) {
                    dayOfMouth = "今天";
                }else {
                    dayOfMouth = entryDay.substring(5,10);//值为“01-14”
                }
            }
        }
    }
}
