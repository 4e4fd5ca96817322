/*
 * Declares the calls between the scan-pay screen and its presenter. The view reports the entered
 * amount and shows totals and the balance. The presenter checks for a payment password, fetches
 * and checks SMS codes, loads the balance and sends the payment.
 */
package com.evmetro.znj.mine.scancode.pay;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;

import java.util.Map;

/**
 * Paying a scanned merchant: amount, balance, SMS code and payment password.
 */
public class ScanCodePayContract {
    public interface View extends BaseView<Presenter> {
        void totalChange(double money);
        void verifyCodeChangeUI(double money);
        double getInputMoney();
        void showBalance(double balance);
        void toPayHandle();
        void toPay();
    }

    public interface Presenter extends BasePresenter {
        void showPwdSetDialog();
        void hasPayPwd(String img);
        void getVCode(String mobile);
        void checkVcode(String phone, String vCode);
        void getUserBalance();
        void showPayPwdDialog(String cash, String bid, String phone, String vcode);
        void payRequest(Map<String, Object> params);
        void toPay(String payPwd, String cash, String bid);
        /**
         * Takes the same payment password, cash and merchant id as toPay, plus the phone number
         * and SMS code.
         */
        void toPayWithVCode(String payPwd, String cash, String bid, String phone, String vcode);
    }
}
