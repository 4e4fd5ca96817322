package com.evmetro.znj.search.ui;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.search.model.TypeBean;

import java.util.List;

/**
 * Pairs the goods search results with SearchResultPresenter.
 */
public class SearchResultContract {

    interface View extends BaseView<Presenter> {
        /** Shows the searched keyword (and shop) in the title. */
        void showKeyword();

        /** @param isLoadMore false replaces the list, true appends a later page */
        void showContent(List<ProductInfo> productInfos, boolean isLoadMore);
    }

    interface Presenter extends BasePresenter {
        /** The filter groups offered for the results. */
        List<TypeBean> getTypeList();

        /** @param type 1 searches goods, within shopId when it is not empty */
        void toSearch(int type, String keyWord, int sortType, String shopId);
    }
}
