package com.evmetro.znj.locallife.pay.entity;

/**
 * The order created for a bank payment: its id at the bank gateway and, for CCB, the payment page.
 */
public class ResponseOrderItem {
    private int orderIdForBank;
    private String ccbUrl;

    public int getOrderIdForBank() {
        return orderIdForBank;
    }

    public String getCcbUrl() {
        return ccbUrl;
    }
}
