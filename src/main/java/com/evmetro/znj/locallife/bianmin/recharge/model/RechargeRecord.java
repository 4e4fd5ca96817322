/*
 * Read-only record of one past payment: type code, amount, time, account, holder name, order
 * number and pay method name. Each value keeps the form it arrives in.
 */
package com.evmetro.znj.locallife.bianmin.recharge.model;

/**
 * One past bill or top-up payment.
 */
public class RechargeRecord {
    /** 1 water, 2 power, 3 gas. */
    private int type;
    /**
     * Held as a number, unlike the text fields around it.
     */
    private double money;
    /** Seconds, as text. */
    private String create_time;
    private String account;
    private String name;
    private String order_sn;
    private String payMethodName;

    public int getType() {
        return type;
    }

    public double getMoney() {
        return money;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getPayMethodName() {
        return payMethodName;
    }
}
