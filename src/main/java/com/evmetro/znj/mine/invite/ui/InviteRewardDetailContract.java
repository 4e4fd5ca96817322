/*
 * Pairs a view and a presenter for the month tabs: getMouthData fetches the months, and
 * showMouthContent gives the view one MouthBean per tab.
 */
package com.evmetro.znj.mine.invite.ui;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.mine.invite.bean.MouthBean;

import java.util.List;

/**
 * The reward detail screen: one tab a month.
 */
public class InviteRewardDetailContract {
    public interface View extends BaseView<Presenter> {
        void showMouthContent(List<MouthBean> mouthlist);
    }

    public interface Presenter extends BasePresenter {
        void getMouthData();
    }
}
