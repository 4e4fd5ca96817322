package com.evmetro.znj.community.search;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.community.forum.model.ForumDetailPostItemBean;

import java.util.List;

/**
 * The forum posts found for a search word, page by page.
 */
public interface ForumResultContract {

    interface View extends BaseView<Presenter> {
        /**
         * @param isLoadMore the posts follow the ones shown (true) or replace them (false)
         */
        void showContent(List<ForumDetailPostItemBean> mList, boolean isLoadMore);

        /**
         * The post at position was deleted.
         */
        void deleteShowItem(int position);
    }

    interface Presenter extends BasePresenter {
        /**
         * The first page of posts for keyword.
         */
        void getPostList(String keyword);

        /**
         * The page after the last post received.
         */
        void loadMore(String keyword);

        void deletePost(String postId, int position);
    }
}
