/*
 * Pairs a view and a presenter for one month's rewards: sendMouthRewardInfo takes the month id,
 * and the view gets the reward list with a flag that separates a further page from the first.
 */
package com.evmetro.znj.mine.invite.ui;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.mine.invite.bean.InviteRewardBean;

import java.util.List;

/**
 * The invite rewards of one month, page by page.
 */
public class InviteMouthContract {
    public interface View extends BaseView<Presenter> {
        void showContent(List<InviteRewardBean> result, boolean isLoadMore);
    }

    public interface Presenter extends BasePresenter {
        void sendMouthRewardInfo(String mouthId);
    }
}
