/*
 * Carries just the company name, with a getter but no setter.
 */
package com.evmetro.znj.mine.returngoods.bean;

/**
 * An express company.
 */
public class ExpressBean {
    private String companyName;

    public String getCompanyName() {
        return companyName;
    }
}
