/*
 * Declares two views that share one presenter type. RefundView is the form, fed with
 * free-withdrawal counts, the bank card, the fee ratio, the balance, the tips and the real-name
 * result. ConfirmRefundView covers the verify-code and submit steps. showHasAuthentication is
 * overloaded: the boolean carries the check result and the string a failure message.
 * submitRefundRequest takes a phone, a bank card id, an amount, a pay password and a refund way.
 */
package com.evmetro.znj.mine.refund;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.mine.balance.entity.BalanceInfo;
import com.evmetro.znj.mine.settings.bank.model.BankInfo;

/**
 * Withdrawing balance to a bank card: the form (RefundView) and its confirmation (ConfirmRefundView).
 */
public class RefundContract {
    public interface RefundView extends BaseView<Presenter> {
        void showContent(RefundItem refundItem);
        void showBankInfo(BankInfo bankInfo);
        void showRefundPoundageFeeRate(double ratio);
        void showHasAuthentication(boolean hasAuth);
        /** The message of a failed real-name check. */
        void showHasAuthentication(String msg);
        void showAccountBalance(BalanceInfo balanceInfo);
        void showRefundTips(String tipsStr);
    }

    public interface ConfirmRefundView extends BaseView<Presenter> {
        void showCheckVCodeSuccess();
        void showRufundSuccess();
    }

    public interface Presenter extends BasePresenter {
        void getRefundBankInfo();
        void getRefundPoundageFeeRatio();
        void getRefundTips();
        void getAccountBalance();
        void obtainVerifyCode(String phone);
        void checkVerifyCode(String phone, String vCode);
        void submitRefundRequest(String phone, int userBankId, double amount, String payPwd, int refundWay);
        void checkRealNameAuthStatus();
    }
}
