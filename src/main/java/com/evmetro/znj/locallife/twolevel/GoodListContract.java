/*
 * Pairs the goods list screen's presenter and view: the presenter fetches an area's category list
 * and one page of goods, and the view receives categories, page results and the end of loading.
 */
package com.evmetro.znj.locallife.twolevel;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.search.model.TypeItemBean;

import java.util.List;

public class GoodListContract {

    interface Presenter extends BasePresenter {
        void getTypeByArea(int areaId);

        void queryGoodsList(int areaId, int typeId, int sortType);
    }

    interface View extends BaseView<Presenter> {
        void showTypeList(List<TypeItemBean> items);

        void showContent(List<ProductInfo> dataList, boolean isLoadMore);

        void loadComplete();
    }
}
