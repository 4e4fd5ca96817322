/*
 * Holds the result of one forum-module page load: the module information and three post lists, set
 * once in the constructor and never changed. The getters return the very objects passed in, so a
 * change made to a returned list shows in this bean too.
 */
package com.evmetro.znj.community.forum.model;

import java.util.List;

/**
 * Everything a forum module page shows at once: the module's information and the first page of
 * each of its three post lists.
 */
public class ForumDetailBean {
    private final ForumDetailBaseInfoBean forumDetailBaseInfoBean;
    private final List<ForumDetailPostItemBean> latestPublishedList;
    private final List<ForumDetailPostItemBean> lastReplyList;
    private final List<ForumDetailPostItemBean> recommendList;

    public ForumDetailBean(ForumDetailBaseInfoBean forumDetailBaseInfoBean,
                           List<ForumDetailPostItemBean> latestPublishedList,
                           List<ForumDetailPostItemBean> lastReplyList,
                           List<ForumDetailPostItemBean> recommendList) {
        // No null checks: a null argument is stored as it is and later returned as null by its
        // getter.
        this.forumDetailBaseInfoBean = forumDetailBaseInfoBean;
        this.latestPublishedList = latestPublishedList;
        this.lastReplyList = lastReplyList;
        this.recommendList = recommendList;
    }

    public ForumDetailBaseInfoBean getForumDetailBaseInfoBean() {
        return forumDetailBaseInfoBean;
    }

    public List<ForumDetailPostItemBean> getLatestPublishedList() {
        return latestPublishedList;
    }

    public List<ForumDetailPostItemBean> getLastReplyList() {
        return lastReplyList;
    }

    public List<ForumDetailPostItemBean> getRecommendList() {
        return recommendList;
    }
}
