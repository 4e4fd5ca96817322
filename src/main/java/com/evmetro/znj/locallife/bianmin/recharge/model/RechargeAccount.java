package com.evmetro.znj.locallife.bianmin.recharge.model;

/**
 * A saved water, power or gas account and the group it is filed under.
 */
public class RechargeAccount {
    private int id;
    private String account;
    private String groupId;
    private String groupName;

    public int getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
