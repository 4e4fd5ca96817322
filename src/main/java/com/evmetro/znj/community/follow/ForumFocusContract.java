package com.evmetro.znj.community.follow;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.community.follow.bean.ForumModuleChildItem;

import java.util.List;

/**
 * The forum modules the user follows.
 */
public interface ForumFocusContract {

    interface View extends BaseView<Presenter> {
        /**
         * @param isLoadMore the modules follow the ones shown (true) or replace them (false)
         */
        void showContent(List<ForumModuleChildItem> mList, boolean isLoadMore);

        /**
         * Ends the pull-to-refresh animation.
         */
        void loadComplete();
    }

    interface Presenter extends BasePresenter {
    }
}
