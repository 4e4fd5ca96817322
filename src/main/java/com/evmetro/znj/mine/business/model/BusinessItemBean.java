package com.evmetro.znj.mine.business.model;

/**
 * A business (medal service) the user subscribed to.
 */
public class BusinessItemBean {
    private int medalId;
    private String code;
    private String conditions;
    /** 1 when the user may unsubscribe. */
    private int isUnsubscribe;

    public int getMedalId() {
        return medalId;
    }

    public String getCode() {
        return code;
    }

    public String getConditions() {
        return conditions;
    }

    public int getIsUnsubscribe() {
        return isUnsubscribe;
    }
}
