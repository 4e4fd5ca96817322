/*
 * One Presenter serves four list views: FM topics, FM replies, community posts and community
 * replies. Each get*List call takes the page to load, and the matching view receives that page
 * number back with its items in showContent. The delete calls take the item's ids and a Runnable
 * supplied by the caller.
 */
package com.evmetro.znj.mine.topic.presenter.contract;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.mine.mainpage.model.PostItemBean;
import com.evmetro.znj.mine.mainpage.model.ReplyItemBean;

import java.util.List;

/**
 * My topics: community posts and replies, FM topics and replies, each page by page.
 */
public class TopicContract {
    public interface FMMyTopicView extends BaseView<Presenter> {
        void showContent(int currentPage, List<PostItemBean> datas);
    }

    public interface FMMyReplyView extends BaseView<Presenter> {
        void showContent(int currentPage, List<ReplyItemBean> datas);
    }

    public interface CommunityMyPostView extends BaseView<Presenter> {
        void showContent(int currentPage, List<PostItemBean> datas);
    }

    public interface CommunityMyReplyView extends BaseView<Presenter> {
        void showContent(int currentPage, List<ReplyItemBean> datas);
    }

    public interface Presenter extends BasePresenter {
        /**
         * currentPage is echoed back through showContent, so the view can tell a first page from
         * an appended one.
         */
        void getFMPostList(int currentPage);
        void getFMReplyList(int currentPage);
        void getCommunityPostList(int currentPage);
        void getCommunityReplyList(int currentPage);
        /**
         * Only an FM post delete also needs its forum id. Community posts and both kinds of reply
         * are deleted by their id alone.
         */
        void deleteFMPost(int id, int forumId, Runnable runnable);
        void deleteCommunityPost(int id, Runnable runnable);
        void deleteFMReply(int commentId, Runnable runnable);
        void deleteCommunityReply(int commentId, Runnable runnable);
    }
}
