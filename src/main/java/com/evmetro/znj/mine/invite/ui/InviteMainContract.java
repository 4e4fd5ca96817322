/*
 * Pairs a view and a presenter for the invite home: getInviteIndexData goes with showContent and
 * the totals, and getMouthData goes with showMouthContent and the months that have rewards.
 */
package com.evmetro.znj.mine.invite.ui;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.mine.invite.bean.MouthBean;
import com.evmetro.znj.mine.invite.bean.RewardTotalBean;

import java.util.List;

/**
 * The invite home: reward totals and the months with rewards.
 */
public class InviteMainContract {
    public interface View extends BaseView<Presenter> {
        void showContent(RewardTotalBean item);
        void showMouthContent(List<MouthBean> mouthlist);
    }

    public interface Presenter extends BasePresenter {
        void getMouthData();
        void getInviteIndexData();
    }
}
