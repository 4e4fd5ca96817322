package com.evmetro.znj.locallife.bianmin.recharge.model;

/**
 * The state of a utility account: its number, holder name and the amount owed.
 */
public class AccountStateBean {
    private String account;
    private String name;
    private String money;

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    /** The amount owed, as decimal text. */
    public String getMoney() {
        return money;
    }
}
