package com.evmetro.znj.register;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;

/**
 * Pairs RegisterFragment with RegisterPresenter.
 */
public class RegisterContract {

    interface View extends BaseView<Presenter> {
        /** The code was sent: start the re-send countdown. */
        void execCountDown();

        void showInviter(InviteInfo inviteInfo);

        void submitRegisterRequest(InviteInfo inviteInfo);

        /** Registered and logged in. */
        void registerSuccess();
    }

    interface Presenter extends BasePresenter {
        /** Sends the registration code, then looks up the phone's inviter. */
        void obtainVerifyCode(String phone);

        void queryInviter(String phone);

        /**
         * @param inviterType 1 already invited (inviter is the uid), 2 referrer phone typed, 0 none
         */
        void register(@NonNull String phone, @NonNull String verifyCode, int inviterType,
                      @Nullable String inviterPhone, @NonNull String password);
    }
}
