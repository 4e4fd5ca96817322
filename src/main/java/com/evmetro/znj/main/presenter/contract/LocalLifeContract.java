package com.evmetro.znj.main.presenter.contract;

import android.support.v7.widget.RecyclerView;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.main.model.LocalLifeModel;

import java.util.List;

/**
 * The local-life home tab: the feed (getData, then paged hot picks) and the header badges.
 */
public interface LocalLifeContract {

    interface View extends BaseView<Presenter> {

        /**
         * Shows a whole feed, from the cache or from the network (LocalLifeModel.isFromNetwork).
         */
        void showContent(LocalLifeModel localLifeModel);

        void showNextPageHotRecommend(List<ProductInfo> infos);

        /**
         * Ends the refresh state after a failed or finished load.
         */
        void showWhenError();

        void showHasMessageOrNot(int hasNotRead, int messageNum);

        void showHasQianDaoOrNot(boolean hasQianDao);

        void showShoppingCartNum(int productNumInCart);
    }

    interface Presenter extends BasePresenter {

        void getNextPageData();

        void getQianDaoAndHasMessage();

        /**
         * Starts (isHiddenChanged false) or stops the banner at adapter position 0.
         */
        void autoScrollForAd(RecyclerView recyclerView, boolean isHiddenChanged);
    }
}
