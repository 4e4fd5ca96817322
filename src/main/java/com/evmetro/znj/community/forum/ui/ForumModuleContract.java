/*
 * Pairs a view that is given the list of forum module groups and told to end refreshing with its
 * presenter.
 */
package com.evmetro.znj.community.forum.ui;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.community.forum.bean.ForumModuleItem;

import java.util.List;

/**
 * The forum modules, in their groups.
 */
public interface ForumModuleContract {

    interface View extends BaseView<Presenter> {
        void showContent(List<ForumModuleItem> mList);

        /**
         * Ends the pull-to-refresh animation.
         */
        void loadComplete();
    }

    /**
     * Adds no methods to BasePresenter.
     */
    interface Presenter extends BasePresenter {
    }
}
