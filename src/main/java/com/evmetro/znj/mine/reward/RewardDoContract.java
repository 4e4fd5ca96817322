/*
 * Connects the tipping screen to its presenter. The presenter fetches the food-stamp count,
 * confirms and pays a tip for a RewardBean, and shows the shortage and success dialogs. The view
 * shows the target and updates the chosen and total counts; one update takes a TextView and a
 * resource id, so the caller names the widget.
 */
package com.evmetro.znj.mine.reward;

import android.widget.TextView;
import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.mine.reward.bean.RewardBean;

/**
 * Tipping a post or programme with food stamps.
 */
public class RewardDoContract {
    public interface View extends BaseView<Presenter> {
        void showContent(RewardBean rewardBean);
        void updateNums(int resId, int count, TextView textView, boolean isRefreshBtn);
        void updateSelectNums(int count);
        void updateCountNums(int count);
        void checkPay();
        void updateData();
    }

    public interface Presenter extends BasePresenter {
        void getFoodstampsCount();
        void toConfirmReward(int ticketNum);
        void showLessDialog();
        void rewardPay(RewardBean rewardBean, int number);
        void showSuccessDialog(String footstampsNum);
    }
}
