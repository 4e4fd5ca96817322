package com.evmetro.znj.mine.recharge;

/**
 * One payment way for a recharge.
 */
public class PaymentInfo {
    private int payId;
    private String payName;

    public int getPayId() {
        return payId;
    }

    public String getPayName() {
        return payName;
    }
}
