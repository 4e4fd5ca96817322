/*
 * Groups the data behind a home page: a MainPageBean, the user's tag list, and the FM post and
 * reply lists. Each field is set and read as a whole reference with no copying or checks, so a
 * field stays null until its setter is called.
 */
package com.evmetro.znj.mine.mainpage.model;

import java.util.List;

public class MainPageModel {
    private MainPageBean mainPageBean;
    private List<UserTagBean> userTagBean;
    /**
     * The FM post and reply lists are kept apart, each with its own item type, PostItemBean and
     * ReplyItemBean.
     */
    private List<PostItemBean> FMPostList;
    private List<ReplyItemBean> FMReplyList;

    public void setMainPageBean(MainPageBean mainPageBean) {
        this.mainPageBean = mainPageBean;
    }

    public MainPageBean getMainPageBean() {
        return mainPageBean;
    }

    public void setUserTagBean(List<UserTagBean> userTagBean) {
        this.userTagBean = userTagBean;
    }

    public List<UserTagBean> getUserTagBean() {
        return userTagBean;
    }

    public void setFMPostList(List<PostItemBean> FMPostList) {
        this.FMPostList = FMPostList;
    }

    public List<PostItemBean> getFMPostList() {
        return FMPostList;
    }

    public void setFMReplyList(List<ReplyItemBean> FMReplyList) {
        this.FMReplyList = FMReplyList;
    }

    public List<ReplyItemBean> getFMReplyList() {
        return FMReplyList;
    }
}
