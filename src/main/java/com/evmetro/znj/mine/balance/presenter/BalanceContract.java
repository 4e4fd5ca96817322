package com.evmetro.znj.mine.balance.presenter;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.mine.balance.entity.BalanceDetailInfo;

import java.util.List;

/**
 * The balance screen: totals and the months that have trade records.
 */
public class BalanceContract {
    public interface View extends BaseView<Presenter> {
        void showBalanceDetail(BalanceDetailInfo detailInfo);
        void bindTradeMonths(List<Integer> months);
    }

    public interface Presenter extends BasePresenter {
    }
}
