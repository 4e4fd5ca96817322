/*
 * Holds the name, identity number and creation time of a real-name authentication as plain
 * strings, read and written through getters and setters. Nothing here checks or formats any value.
 */
package com.evmetro.znj.mine.settings.authentication.model;

/**
 * The user's real-name authentication.
 */
public class AuthenticationBean {
    private String name;
    private String identityId;
    private String createTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
