package com.evmetro.znj.search.ui;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;

import java.util.List;

/**
 * Pairs the search home (goods or shop search, history, hot words) with SearchHomePresenter.
 */
public class SearchHomeContract {

    interface View extends BaseView<Presenter> {
        void showHotSearch(List<String> strings);

        /** @param type 1 goods, 0 shops */
        void showType(int type);
    }

    interface Presenter extends BasePresenter {
        /** Offers the search types in a popup below the anchor. */
        void selectType(android.view.View anchorView);
    }
}
