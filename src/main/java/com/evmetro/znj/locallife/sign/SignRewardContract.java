/*
 * Defines how the sign-in reward screens talk to their presenter. The presenter first fetches the
 * month list for showMouthContent, then fetches one month's rewards by its id and passes the
 * result to showContent or showListContent.
 */
package com.evmetro.znj.locallife.sign;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.locallife.sign.bean.SignRewardBean;
import com.evmetro.znj.locallife.sign.bean.SignRewardItem;
import com.evmetro.znj.mine.invite.bean.MouthBean;

import java.util.List;

/**
 * The sign-in rewards: the months (activity) and each month's rewards (fragment).
 */
public interface SignRewardContract {

    interface View extends BaseView<Presenter> {
        void showMouthContent(List<MouthBean> mouthlist);

        void showContent(SignRewardBean result);

        void showListContent(List<SignRewardItem> list, boolean isLoadMore);
    }

    interface Presenter extends BasePresenter {
        void getMouthData();

        void sendSignReward(String mouthId);
    }
}
