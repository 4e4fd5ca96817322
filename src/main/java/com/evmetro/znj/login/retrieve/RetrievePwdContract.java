package com.evmetro.znj.login.retrieve;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;

/**
 * Pairs RetrievePasswordActivity with RetrievePwdPresenter: request a code for the phone, check
 * it, then go on to set a new password.
 */
public class RetrievePwdContract {

    interface View extends BaseView<Presenter> {
        void obtainVerifyCodeSuccessCallback();

        void obtainVerifyCodeErrorCallback();

        /** The code was accepted. */
        void checkVerifyCodeCallback();
    }

    interface Presenter extends BasePresenter {
        void obtainVerifyCode(String telPhone);

        void checkVerifyCode(String phone, String verifyCode);
    }
}
