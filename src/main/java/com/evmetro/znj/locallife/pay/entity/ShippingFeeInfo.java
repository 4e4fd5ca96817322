package com.evmetro.znj.locallife.pay.entity;

/**
 * The shipping fee of one shop's order for the chosen address (gdmmOrder/queryShippingFee).
 */
public class ShippingFeeInfo {
    private double shippingFee;

    public double getShippingFee() {
        return shippingFee;
    }
}
