package com.evmetro.znj.mine.invite.bean;

/**
 * The invite reward of one day.
 */
public class DayProfitBean {
    private String day;
    private String money;

    public String getDay() {
        return day;
    }

    public String getMoney() {
        return money;
    }
}
