/*
 * Pairs a view and a presenter for the invited-users page; the presenter returns Observables for
 * the totals and the list instead of pushing them, so the caller subscribes and passes each result
 * to the view.
 */
package com.evmetro.znj.mine.invite.ui;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.mine.invite.bean.RecommonedBean;
import com.evmetro.znj.mine.invite.bean.RewardTotalBean;
import io.reactivex.Observable;

import java.util.List;

/**
 * The invited users: reward totals and the paged list.
 */
public class InviteDetailContract {
    public interface View extends BaseView<Presenter> {
        void showHeaderContent(RewardTotalBean bean);
        void showListContent(List<RecommonedBean> list, boolean isLoadMore);
    }

    public interface Presenter extends BasePresenter {
        Observable<RewardTotalBean> sendMouthTotalReward();
        /**
         * Takes no page arguments, while showListContent still gets a flag for a further page.
         */
        Observable<List<RecommonedBean>> sendRecomonDetail();
    }
}
