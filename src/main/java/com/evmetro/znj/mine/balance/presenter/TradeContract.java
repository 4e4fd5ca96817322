/*
 * Links the monthly trade screen and its presenter: the view asks for a page through
 * getTransactionRecord(month, curPage, pageSize) and receives a TradeItem through showContent.
 */
package com.evmetro.znj.mine.balance.presenter;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.mine.balance.entity.TradeItem;

/**
 * The trade records of one month, page by page.
 */
public class TradeContract {
    public interface View extends BaseView<Presenter> {
        void showContent(TradeItem tradeItem);
    }

    public interface Presenter extends BasePresenter {
        void getTransactionRecord(int month, int curPage, int pageSize);
    }
}
