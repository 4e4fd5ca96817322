/*
 * Pairs a view and a presenter for one month's rewards: given the month id, one call fetches the
 * month total for showHeader and the other fetches the daily list for showListContent.
 */
package com.evmetro.znj.mine.invite.ui;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.mine.invite.bean.DayProfitBean;
import com.evmetro.znj.mine.invite.bean.RewardTotalBean;

import java.util.List;

/**
 * The rewards of one month: its total and the daily list.
 */
public class RewardDetailContract {
    public interface View extends BaseView<Presenter> {
        void showHeader(RewardTotalBean result);
        void showListContent(List<DayProfitBean> list, boolean isLoadMore);
    }

    public interface Presenter extends BasePresenter {
        void sendMouthTotalReward(String mouthId);
        void sendMouthRewardDetail(String mouthId);
    }
}
