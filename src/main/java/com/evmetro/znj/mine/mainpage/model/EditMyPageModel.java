/*
 * Groups the user and the user's tags for the profile editor; both fields start null and are set
 * through plain setters that store the references as given.
 */
package com.evmetro.znj.mine.mainpage.model;

import com.evmetro.znj.login.entity.UserInfo;

import java.util.List;

/**
 * What the profile editor shows: the user and the user's tags.
 */
public class EditMyPageModel {
    private UserInfo userInfo;
    private List<UserTagBean> userTagBeanList;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public List<UserTagBean> getUserTagBeanList() {
        return userTagBeanList;
    }

    public void setUserTagBeanList(List<UserTagBean> userTagBeanList) {
        this.userTagBeanList = userTagBeanList;
    }
}
