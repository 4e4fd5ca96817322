package com.evmetro.znj.mine.mainpage.model;

/**
 * A tag of the user.
 */
public class UserTagBean {
    private String name;

    public String getName() {
        return name;
    }
}
