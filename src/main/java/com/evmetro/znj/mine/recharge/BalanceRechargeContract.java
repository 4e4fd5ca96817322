package com.evmetro.znj.mine.recharge;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.mine.balance.entity.BalanceInfo;
import com.evmetro.znj.mine.recharge.pay.PayParamItem;

/**
 * Recharging the balance: amount options, payment ways and the submitted order.
 */
public class BalanceRechargeContract {
    public interface View extends BaseView<Presenter> {
        void showContent(RechargeItem rechargeItem);
        /** The order of a payment that pays through a web page. */
        void submitOrderSuccess(RechargeInfo rechargeInfo, int paymentId);
        /** The order of a payment that pays through an SDK. */
        void submitOrderSuccess(PayParamItem payParamItem, int paymentId);
        void showAccountBalance(BalanceInfo balanceInfo);
    }

    public interface Presenter extends BasePresenter {
        void sendRechargeRequest(double amount, int paymentId);
        void getAccountBalance();
    }
}
