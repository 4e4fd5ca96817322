/*
 * Pairs a view that shows a page of return requests and confirms a cancellation at a list position
 * with a presenter that fetches pages, cancels by refund id and opens the cancel dialog.
 */
package com.evmetro.znj.mine.order.aftersales;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;

import java.util.List;

/**
 * The after-sales list: return requests, page by page, and their cancellation.
 */
public class ReturnGoodsContract {
    public interface View extends BaseView<Presenter> {
        void showContent(List<ReturnGoodsInfo> orderInfos);
        void showCancelSuccess(int position);
    }

    public interface Presenter extends BasePresenter {
        void getRetruenGoodsList(int curPage, int pageSize);
        void cancelReturnGoods(int orderRefundId, int position);
        void showCancelDialog();
    }
}
