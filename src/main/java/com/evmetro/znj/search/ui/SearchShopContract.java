package com.evmetro.znj.search.ui;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.search.widget.SearchHistoryLayout;

/**
 * Pairs the search inside one shop with SearchShopPresenter.
 */
public class SearchShopContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
        /** Records the keyword in the history and opens the shop's goods results. */
        void doSearch(String key, String shopId, SearchHistoryLayout searchHisLayout);
    }
}
