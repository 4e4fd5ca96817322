package com.evmetro.znj.mine.recharge;

/**
 * A submitted recharge order; bank ways carry the bank page URL.
 */
public class RechargeInfo {
    private int orderId;
    private String bankUrl;

    public int getOrderId() {
        return orderId;
    }

    public String getBankUrl() {
        return bankUrl;
    }
}
