/*
 * Pairs a view that shows a list of ProductInfo items with a presenter whose single no-argument
 * call, getYourLikeData, requests that list.
 */
package com.evmetro.znj.mine.order.detail;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;

import java.util.List;

/**
 * The trade-success page and its "you may like" goods.
 */
public class TradeSuccessContract {
    public interface View extends BaseView<Presenter> {
        void showContent(List<ProductInfo> productInfos);
    }

    public interface Presenter extends BasePresenter {
        void getYourLikeData();
    }
}
