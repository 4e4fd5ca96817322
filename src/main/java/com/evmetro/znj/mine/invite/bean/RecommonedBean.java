/*
 * Holds an invited user's phone and registration time as strings, which are read only through
 * getters.
 */
package com.evmetro.znj.mine.invite.bean;

/**
 * One invited user.
 */
public class RecommonedBean {
    private String phone;
    private String regTime;

    public String getPhone() {
        return phone;
    }

    public String getRegTime() {
        return regTime;
    }
}
