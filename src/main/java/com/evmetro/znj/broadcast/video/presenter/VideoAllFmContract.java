/*
 * Pairs a view that shows the category list, or a network error, with a presenter that adds
 * nothing to BasePresenter.
 */
package com.evmetro.znj.broadcast.video.presenter;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.broadcast.video.model.GbVideoLiveItem;

import java.util.List;

/**
 * All video-live (or TV) categories, one tab a category.
 */
public interface VideoAllFmContract {

    interface View extends BaseView<Presenter> {
        void showContent(List<GbVideoLiveItem.DataBean> gbVideoLiveInfo);

        /**
         * Shown instead of the list when the categories could not be loaded.
         */
        void showNetError();
    }

    interface Presenter extends BasePresenter {
    }
}
