package com.evmetro.znj.mine.recharge;

import com.evmetro.znj.login.entity.UserInfo;

import java.util.List;

/**
 * What the recharge screen shows: the payment ways or the user.
 */
public class RechargeItem {
    private List<PaymentInfo> list;
    private UserInfo userInfo;

    public List<PaymentInfo> getList() {
        return list;
    }

    public void setList(List<PaymentInfo> list) {
        this.list = list;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
