/*
 * Holder that carries two separately fetched lists, the ads and the first page of posts, as one
 * value. It has no logic, and either list stays null until its setter is called.
 */
package com.evmetro.znj.community.hot.bean;

import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.community.forum.model.ForumDetailPostItemBean;

import java.util.List;

/**
 * The hot-posts page at once: its ads and its first page of hot posts.
 */
public class ForumHotBean {
    private List<AdInfo> adInfoList;
    private List<ForumDetailPostItemBean> postItemBeen;

    public List<AdInfo> getAdInfoList() {
        return adInfoList;
    }

    public void setAdInfoList(List<AdInfo> adInfoList) {
        this.adInfoList = adInfoList;
    }

    public List<ForumDetailPostItemBean> getPostItemBeen() {
        return postItemBeen;
    }

    public void setPostItemBeen(List<ForumDetailPostItemBean> postItemBeen) {
        this.postItemBeen = postItemBeen;
    }
}
