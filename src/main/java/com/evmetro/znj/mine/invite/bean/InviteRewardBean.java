package com.evmetro.znj.mine.invite.bean;

/**
 * One invite reward: the invited user's phone, the amount and its state.
 */
public class InviteRewardBean {
    private String phone;
    private String money;
    private String orderTime;
    /** "0", "2" or "3"; see InviteRewardListAdapter. */
    private String status;

    public String getPhone() {
        return phone;
    }

    public String getMoney() {
        return money;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getStatus() {
        return status;
    }
}
