package com.evmetro.znj.locallife.bianmin.model;

/**
 * The mobile top-up discount (parameter HUA_FEI / zhekou): value is the factor applied to the face
 * value, e.g. "0.98".
 */
public class MobileDiscountBean {
    private String value;

    public String getValue() {
        return value;
    }
}
