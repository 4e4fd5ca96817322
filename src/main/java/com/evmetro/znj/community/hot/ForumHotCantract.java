/*
 * Pairs the view and presenter interfaces of the hot forum screen. The presenter drives loading,
 * paging and post deletion. The view receives ad lists, post pages, load-finished signals and item
 * removals, and BaseView ties each view to this presenter type.
 */
package com.evmetro.znj.community.hot;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.community.forum.model.ForumDetailPostItemBean;
import com.evmetro.znj.community.hot.bean.ForumHotBean;

import java.util.List;

public class ForumHotCantract {
    interface View extends BaseView<Presenter> {
        /**
         * When isLoadMore is false the list is replaced. When isLoadMore is true a further page is
         * appended.
         */
        void showContent(List<ForumDetailPostItemBean> mList, boolean isLoadMore);

        void showContent(ForumHotBean forumHotBean);

        void showAdContent(List<AdInfo> adInfoList);

        void showPostContent(List<ForumDetailPostItemBean> postList);

        void loadComplete();

        /**
         * position is the adapter position of the post to remove after a delete succeeds.
         */
        void deleteShowItem(int position);
    }

    interface Presenter extends BasePresenter {
        void refreshPage();

        void loadMore();

        /**
         * position is carried through the request so the view can later drop that row.
         */
        void deletePost(String postId, int position);
    }
}
