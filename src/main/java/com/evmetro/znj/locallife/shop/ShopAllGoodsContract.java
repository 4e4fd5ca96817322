package com.evmetro.znj.locallife.shop;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;

import java.util.List;

/**
 * All goods of a shop, paged and sorted.
 */
public interface ShopAllGoodsContract {

    interface View extends BaseView<Presenter> {
        /**
         * @param loadMore true appends a further page, false replaces the list
         */
        void showContent(List<ProductInfo> goodsDataList, boolean loadMore);

        void loadComplete();
    }

    interface Presenter extends BasePresenter {
        void getAllGoodsBySort(int sortType);
    }
}
