package com.evmetro.znj.login;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;

/**
 * Pairs the login screens (password, SMS confirmation, unlock) with LoginPresenter.
 */
public class LoginContract {

    interface View extends BaseView<Presenter> {
        /** The user is logged in and saved; the screen moves on to its target. */
        void showLoginSuccess();

        /** The server (code 2017) asks for an SMS confirmation before this account logs in. */
        void onFailureForLoginMultipleAccounts();
    }

    interface Presenter extends BasePresenter {
        /** Loads the saved session's user info, as after an unlock. */
        void getUserInfo();

        void submitLoginRequest(String phone, String password);

        void obtainVerifyCode(String phone);

        /** Checks the SMS code, then logs in with the phone and password. */
        void checkVerifyCode(String phone, String password, String vCode);
    }
}
