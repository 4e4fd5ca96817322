/*
 * Holds the invite count, the total reward and the month reward, all as strings, so any number
 * formatting is left to whoever shows them.
 */
package com.evmetro.znj.mine.invite.bean;

/**
 * Invite reward totals.
 */
public class RewardTotalBean {
    private String invitationNum;
    private String totalMoney;
    private String monthMoney;

    public String getInvitationNum() {
        return invitationNum;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getMonthMoney() {
        return monthMoney;
    }
}
