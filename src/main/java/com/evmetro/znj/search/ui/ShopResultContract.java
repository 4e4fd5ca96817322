package com.evmetro.znj.search.ui;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.locallife.shop.ShopInfoBean;

import java.util.List;

/**
 * Pairs the shop search results with ShopResultPresenter.
 */
public class ShopResultContract {

    interface View extends BaseView<Presenter> {
        /** @param isLoadMore false replaces the list, true appends a later page */
        void showContent(List<ShopInfoBean> shopInfos, boolean isLoadMore);

        /** Ends the pull-to-refresh. */
        void loadComplete();
    }

    interface Presenter extends BasePresenter {
        void searchShopByKeyword(String keyWord);
    }
}
